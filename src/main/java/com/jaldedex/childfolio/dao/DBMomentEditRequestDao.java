/*
 * Stores DBMomentEditRequest entities in the DBMOMENT_EDIT_REQUEST table, keyed by a Long id that
 * the database can assign. The column mapping and read/bind pattern follow the other DAOs, with
 * one difference. After an insert, updateKeyAfterInsert copies SQLite's new rowid into the entity.
 * A request created with a null id therefore comes back from insert carrying its assigned id,
 * which later updates and deletes rely on.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBMOMENT_EDIT_REQUEST".
*/
public class DBMomentEditRequestDao extends AbstractDao<DBMomentEditRequest, Long> {

    public static final String TABLENAME = "DBMOMENT_EDIT_REQUEST";

    /**
     * Properties of entity DBMomentEditRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long, so null can mean the row has not been inserted yet.
         */
        public final static Property RequestId = new Property(0, Long.class, "requestId", true, "REQUEST_ID");
        public final static Property MomentRequestJson = new Property(1, String.class, "momentRequestJson", false, "MOMENT_REQUEST_JSON");
    }


    public DBMomentEditRequestDao(DaoConfig config) {
        super(config);
    }
    
    public DBMomentEditRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes REQUEST_ID an alias of SQLite's rowid, and it has no NOT NULL,
        // so inserting with a null id lets SQLite choose one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMOMENT_EDIT_REQUEST\" (" + //
                "\"REQUEST_ID\" INTEGER PRIMARY KEY ," + // 0: requestId
                "\"MOMENT_REQUEST_JSON\" TEXT);"); // 1: momentRequestJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMOMENT_EDIT_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMomentEditRequest entity) {
        // Clears values left from the previous entity, so a null requestId is bound as NULL and
        // triggers id assignment.
        stmt.clearBindings();
 
        Long requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindLong(1, requestId);
        }
 
        String momentRequestJson = entity.getMomentRequestJson();
        if (momentRequestJson != null) {
            stmt.bindString(2, momentRequestJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMomentEditRequest entity) {
        stmt.clearBindings();
 
        Long requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindLong(1, requestId);
        }
 
        String momentRequestJson = entity.getMomentRequestJson();
        if (momentRequestJson != null) {
            stmt.bindString(2, momentRequestJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong is used because the key column holds the integer rowid.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBMomentEditRequest readEntity(Cursor cursor, int offset) {
        DBMomentEditRequest entity = new DBMomentEditRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // requestId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // momentRequestJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMomentEditRequest entity, int offset) {
        entity.setRequestId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMomentRequestJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBMomentEditRequest entity, long rowId) {
        // If the largest existing id is 41, inserting a request with a null id normally yields
        // rowId 42, which is stored on the entity and returned as its key.
        entity.setRequestId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBMomentEditRequest entity) {
        if(entity != null) {
            return entity.getRequestId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMomentEditRequest entity) {
        // False for a request that has never been inserted, so save() inserts it rather than
        // updating.
        return entity.getRequestId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
