/*
 * Stores DBClassObject entities in the DBCLASS_OBJECT table through the greenDAO AbstractDao base
 * class, keyed by a text id that the caller supplies. createTable and dropTable issue the table
 * DDL. For writes, bindValues copies the entity's two fields into a prepared statement; readKey
 * and the readEntity methods turn a cursor row back into a key or an entity. Each field's
 * Properties ordinal fixes its position: bind parameter ordinal+1 and cursor column offset+ordinal
 * must refer to the same field.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBClassObject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCLASS_OBJECT".
*/
public class DBClassObjectDao extends AbstractDao<DBClassObject, String> {

    public static final String TABLENAME = "DBCLASS_OBJECT";

    /**
     * Properties of entity DBClassObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks classId as the primary key; changing either ordinal shifts every
         * bind index and cursor read below.
         */
        public final static Property ClassId = new Property(0, String.class, "classId", true, "CLASS_ID");
        public final static Property ClassJsonStr = new Property(1, String.class, "classJsonStr", false, "CLASS_JSON_STR");
    }


    public DBClassObjectDao(DaoConfig config) {
        super(config);
    }
    
    public DBClassObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without IF NOT EXISTS this throws if the table already exists; the NOT NULL key means an
        // entity with a null classId cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCLASS_OBJECT\" (" + //
                "\"CLASS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: classId
                "\"CLASS_JSON_STR\" TEXT);"); // 1: classJsonStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCLASS_OBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBClassObject entity) {
        // Statements are reused across entities, so clearing first makes a null field go in as SQL
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(1, classId);
        }
 
        String classJsonStr = entity.getClassJsonStr();
        if (classJsonStr != null) {
            stmt.bindString(2, classJsonStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBClassObject entity) {
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(1, classId);
        }
 
        String classJsonStr = entity.getClassJsonStr();
        if (classJsonStr != null) {
            stmt.bindString(2, classJsonStr);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 3 the key comes
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBClassObject readEntity(Cursor cursor, int offset) {
        // With offset 3, classId is read from column 3 and classJsonStr from column 4; SQL NULL
        // becomes Java null for both.
        DBClassObject entity = new DBClassObject( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // classJsonStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBClassObject entity, int offset) {
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassJsonStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBClassObject entity, long rowId) {
        // rowId is ignored because the text key is already on the entity and is not the table's
        // SQLite rowid.
        return entity.getClassId();
    }
    
    @Override
    public String getKey(DBClassObject entity) {
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBClassObject entity) {
        // Unlike getKey this throws on a null entity; the base class's save() updates when this is
        // true and inserts otherwise.
        return entity.getClassId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
