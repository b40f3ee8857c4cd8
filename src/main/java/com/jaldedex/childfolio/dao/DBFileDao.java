/*
 * Maps DBFile records to the eleven-column SQLite table "DBFILE" through greenDAO's AbstractDao,
 * keyed by a text objectID. bindValues writes each field at index ordinal plus one for insert and
 * update statements, readEntity rebuilds fields from a cursor starting at a given offset, and
 * getKey, hasKey and updateKeyAfterInsert all take the key from objectID. The string columns are
 * nullable, while disable, updateUserID and version are primitives stored in INTEGER NOT NULL
 * columns. The Properties ordinals, createTable column order, bind indexes and cursor offsets must
 * stay aligned.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBFILE".
*/
public class DBFileDao extends AbstractDao<DBFile, String> {

    public static final String TABLENAME = "DBFILE";

    /**
     * Properties of entity DBFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the other ordinals 1 to 10 are cursor offsets
         * from the row start and match bind indexes 2 to 11.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property CustomerID = new Property(1, String.class, "customerID", false, "CUSTOMER_ID");
        public final static Property RootAddress = new Property(2, String.class, "rootAddress", false, "ROOT_ADDRESS");
        public final static Property RefAddress = new Property(3, String.class, "refAddress", false, "REF_ADDRESS");
        public final static Property Disable = new Property(4, boolean.class, "disable", false, "DISABLE");
        public final static Property CreateUserID = new Property(5, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Unlike createUserID this is an int, bound with bindLong and read with getInt, so its
         * column is INTEGER NOT NULL.
         */
        public final static Property UpdateUserID = new Property(7, int.class, "updateUserID", false, "UPDATE_USER_ID");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Version = new Property(9, int.class, "version", false, "VERSION");
        public final static Property DocID = new Property(10, String.class, "docID", false, "DOC_ID");
    }


    public DBFileDao(DaoConfig config) {
        super(config);
    }
    
    public DBFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list follows ordinals 0 to 10; the three primitive fields get NOT NULL
        // because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"DBFILE\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"CUSTOMER_ID\" TEXT," + // 1: customerID
                "\"ROOT_ADDRESS\" TEXT," + // 2: rootAddress
                "\"REF_ADDRESS\" TEXT," + // 3: refAddress
                "\"DISABLE\" INTEGER NOT NULL ," + // 4: disable
                "\"CREATE_USER_ID\" TEXT," + // 5: createUserID
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"UPDATE_USER_ID\" INTEGER NOT NULL ," + // 7: updateUserID
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"VERSION\" INTEGER NOT NULL ," + // 9: version
                "\"DOC_ID\" TEXT);"); // 10: docID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns this into DROP TABLE IF EXISTS "DBFILE", so dropping an absent table
        // does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFile entity) {
        // Clearing first leaves every parameter NULL until bound, so each null string below stays
        // NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null objectID leaves parameter 1 NULL, which the NOT NULL primary key rejects, so an
        // entity needs its id before it is inserted.
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String customerID = entity.getCustomerID();
        if (customerID != null) {
            stmt.bindString(2, customerID);
        }
 
        String rootAddress = entity.getRootAddress();
        if (rootAddress != null) {
            stmt.bindString(3, rootAddress);
        }
 
        String refAddress = entity.getRefAddress();
        if (refAddress != null) {
            stmt.bindString(4, refAddress);
        }
        // true becomes 1 and false 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(5, entity.getDisable() ? 1L: 0L);
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(6, createUserID);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        // Primitive fields have no null case, so updateUserID and version are bound on every call.
        stmt.bindLong(8, entity.getUpdateUserID());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
        stmt.bindLong(10, entity.getVersion());
 
        String docID = entity.getDocID();
        if (docID != null) {
            stmt.bindString(11, docID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFile entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any index change
        // must be made in both.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String customerID = entity.getCustomerID();
        if (customerID != null) {
            stmt.bindString(2, customerID);
        }
 
        String rootAddress = entity.getRootAddress();
        if (rootAddress != null) {
            stmt.bindString(3, rootAddress);
        }
 
        String refAddress = entity.getRefAddress();
        if (refAddress != null) {
            stmt.bindString(4, refAddress);
        }
        stmt.bindLong(5, entity.getDisable() ? 1L: 0L);
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(6, createUserID);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        stmt.bindLong(8, entity.getUpdateUserID());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
        stmt.bindLong(10, entity.getVersion());
 
        String docID = entity.getDocID();
        if (docID != null) {
            stmt.bindString(11, docID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the objectID column at the row's offset, returning null when it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFile readEntity(Cursor cursor, int offset) {
        // For example, at offset 0 a row with NULL CUSTOMER_ID and DISABLE 1 yields customerID
        // null and disable true; the constructor's argument order must match the ordinals.
        DBFile entity = new DBFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rootAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // refAddress
            cursor.getShort(offset + 4) != 0, // disable
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createUserID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.getInt(offset + 7), // updateUserID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.getInt(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // docID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFile entity, int offset) {
        // Refills an existing entity in place with the same offset mapping as the constructor
        // path, so the two readEntity methods must change together.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRootAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRefAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisable(cursor.getShort(offset + 4) != 0);
        entity.setCreateUserID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateUserID(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.getInt(offset + 9));
        entity.setDocID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBFile entity, long rowId) {
        // The text key is set by the caller, so the SQLite rowId is ignored and the entity's own
        // objectID is returned.
        return entity.getObjectID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBFile entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBFile entity) {
        // Reports whether objectID has been set; unlike getKey, a null entity here throws
        // NullPointerException.
        return entity.getObjectID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
