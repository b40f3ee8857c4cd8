/*
 * Maps DBClassForMenu objects to rows of the DBCLASS_FOR_MENU table for greenDAO, keyed by the
 * text classId rather than a SQLite row id. The table has four nullable text columns and one
 * integer column. They keep the same order in Properties, the CREATE statement, the bind indexes
 * (ordinal plus one) and the cursor offsets (offset plus ordinal), so a change to one must be made
 * in all of them.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBClassForMenu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCLASS_FOR_MENU".
*/
public class DBClassForMenuDao extends AbstractDao<DBClassForMenu, String> {

    public static final String TABLENAME = "DBCLASS_FOR_MENU";

    /**
     * Properties of entity DBClassForMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClassId = new Property(0, String.class, "classId", true, "CLASS_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FrameworkID = new Property(2, String.class, "frameworkID", false, "FRAMEWORK_ID");
        public final static Property ProviderID = new Property(3, String.class, "providerID", false, "PROVIDER_ID");
        /**
         * customerID is a primitive int, so it has no null state; its column is declared INTEGER
         * NOT NULL to match.
         */
        public final static Property CustomerID = new Property(4, int.class, "customerID", false, "CUSTOMER_ID");
    }


    public DBClassForMenuDao(DaoConfig config) {
        super(config);
    }
    
    public DBClassForMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so creating an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCLASS_FOR_MENU\" (" + //
                "\"CLASS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: classId
                "\"NAME\" TEXT," + // 1: name
                "\"FRAMEWORK_ID\" TEXT," + // 2: frameworkID
                "\"PROVIDER_ID\" TEXT," + // 3: providerID
                "\"CUSTOMER_ID\" INTEGER NOT NULL);"); // 4: customerID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, a missing table is skipped; with false, the DROP fails on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCLASS_FOR_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBClassForMenu entity) {
        // Clearing first makes each null string skipped below bind as NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        if (classId != null) {
            // classId, ordinal 0, binds at index 1, because SQLite bind indexes start at 1.
            stmt.bindString(1, classId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(3, frameworkID);
        }
 
        String providerID = entity.getProviderID();
        if (providerID != null) {
            stmt.bindString(4, providerID);
        }
        // customerID is bound on every call, widened to a long at index 5 (ordinal 4 plus one);
        // since it cannot be null, a 0 is stored as 0.
        stmt.bindLong(5, entity.getCustomerID());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBClassForMenu entity) {
        // The same bindings as the DatabaseStatement form, for a raw SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(1, classId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(3, frameworkID);
        }
 
        String providerID = entity.getProviderID();
        if (providerID != null) {
            stmt.bindString(4, providerID);
        }
        stmt.bindLong(5, entity.getCustomerID());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset plus 0, where offset is this entity's first column in the
        // cursor; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBClassForMenu readEntity(Cursor cursor, int offset) {
        // The four strings are read as null where their column is NULL; customerID is read with
        // getInt and no NULL check, relying on its NOT NULL column.
        DBClassForMenu entity = new DBClassForMenu( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // frameworkID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // providerID
            cursor.getInt(offset + 4) // customerID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBClassForMenu entity, int offset) {
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrameworkID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProviderID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The setters receive the same columns as the constructor above, in the same order.
        entity.setCustomerID(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBClassForMenu entity, long rowId) {
        // rowId is not used, because the key is the classId the entity already carries.
        return entity.getClassId();
    }
    
    @Override
    public String getKey(DBClassForMenu entity) {
        if(entity != null) {
            // A null entity gives a null key.
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBClassForMenu entity) {
        // An entity whose classId is still null counts as having no key.
        return entity.getClassId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
