/*
 * Maps DBFramework records to the eleven-column SQLite table "DBFRAMEWORK" through greenDAO's
 * AbstractDao, keyed by a text objectID. Writing goes through bindValues, which fills statement
 * parameters in column order, and reading goes through readKey and the two readEntity methods,
 * which take values from a cursor at a starting offset plus each column's ordinal. Only disable
 * and createUserTime are primitives and so are always written, while all nine string fields may be
 * NULL. The Properties ordinals, createTable column order, bind indexes and cursor offsets form
 * one shared sequence that every method relies on.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFramework;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBFRAMEWORK".
*/
public class DBFrameworkDao extends AbstractDao<DBFramework, String> {

    public static final String TABLENAME = "DBFRAMEWORK";

    /**
     * Properties of entity DBFramework.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property sits at its ordinal in the cursor and at ordinal plus one in bindValues;
         * for example FrameworkLogo at ordinal 6 is bound at index 7.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property FrameworkName = new Property(1, String.class, "frameworkName", false, "FRAMEWORK_NAME");
        public final static Property FrameworkDescription = new Property(2, String.class, "frameworkDescription", false, "FRAMEWORK_DESCRIPTION");
        public final static Property SourceURL = new Property(3, String.class, "sourceURL", false, "SOURCE_URL");
        public final static Property DocumentURLs = new Property(4, String.class, "documentURLs", false, "DOCUMENT_URLS");
        public final static Property Disable = new Property(5, boolean.class, "disable", false, "DISABLE");
        public final static Property FrameworkLogo = new Property(6, String.class, "frameworkLogo", false, "FRAMEWORK_LOGO");
        /**
         * A long property, bound with bindLong and read with getLong, unlike the text updateTime
         * column.
         */
        public final static Property CreateUserTime = new Property(7, long.class, "createUserTime", false, "CREATE_USER_TIME");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateUserID = new Property(9, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property UpdateUserID = new Property(10, String.class, "updateUserID", false, "UPDATE_USER_ID");
    }


    public DBFrameworkDao(DaoConfig config) {
        super(config);
    }
    
    public DBFrameworkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides the key, only DISABLE and CREATE_USER_TIME are NOT NULL, matching the two
        // primitive fields that bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"DBFRAMEWORK\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"FRAMEWORK_NAME\" TEXT," + // 1: frameworkName
                "\"FRAMEWORK_DESCRIPTION\" TEXT," + // 2: frameworkDescription
                "\"SOURCE_URL\" TEXT," + // 3: sourceURL
                "\"DOCUMENT_URLS\" TEXT," + // 4: documentURLs
                "\"DISABLE\" INTEGER NOT NULL ," + // 5: disable
                "\"FRAMEWORK_LOGO\" TEXT," + // 6: frameworkLogo
                "\"CREATE_USER_TIME\" INTEGER NOT NULL ," + // 7: createUserTime
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"CREATE_USER_ID\" TEXT," + // 9: createUserID
                "\"UPDATE_USER_ID\" TEXT);"); // 10: updateUserID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes execSQL fail; with true the statement becomes
        // DROP TABLE IF EXISTS "DBFRAMEWORK".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFRAMEWORK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFramework entity) {
        // Parameters are cleared to NULL first, so any null string field below, left unbound, is
        // written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        // Without an objectID, parameter 1 stays NULL and the NOT NULL primary key refuses the
        // row.
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String frameworkName = entity.getFrameworkName();
        if (frameworkName != null) {
            stmt.bindString(2, frameworkName);
        }
 
        String frameworkDescription = entity.getFrameworkDescription();
        if (frameworkDescription != null) {
            stmt.bindString(3, frameworkDescription);
        }
 
        String sourceURL = entity.getSourceURL();
        if (sourceURL != null) {
            stmt.bindString(4, sourceURL);
        }
 
        String documentURLs = entity.getDocumentURLs();
        if (documentURLs != null) {
            stmt.bindString(5, documentURLs);
        }
        // Stored as 1 for true and 0 for false; reading treats any nonzero value as true.
        stmt.bindLong(6, entity.getDisable() ? 1L: 0L);
 
        String frameworkLogo = entity.getFrameworkLogo();
        if (frameworkLogo != null) {
            stmt.bindString(7, frameworkLogo);
        }
        // Written without a null check because the getter returns a primitive long.
        stmt.bindLong(8, entity.getCreateUserTime());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(10, createUserID);
        }
 
        String updateUserID = entity.getUpdateUserID();
        if (updateUserID != null) {
            stmt.bindString(11, updateUserID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFramework entity) {
        // Same index order as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // both must be edited together.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String frameworkName = entity.getFrameworkName();
        if (frameworkName != null) {
            stmt.bindString(2, frameworkName);
        }
 
        String frameworkDescription = entity.getFrameworkDescription();
        if (frameworkDescription != null) {
            stmt.bindString(3, frameworkDescription);
        }
 
        String sourceURL = entity.getSourceURL();
        if (sourceURL != null) {
            stmt.bindString(4, sourceURL);
        }
 
        String documentURLs = entity.getDocumentURLs();
        if (documentURLs != null) {
            stmt.bindString(5, documentURLs);
        }
        stmt.bindLong(6, entity.getDisable() ? 1L: 0L);
 
        String frameworkLogo = entity.getFrameworkLogo();
        if (frameworkLogo != null) {
            stmt.bindString(7, frameworkLogo);
        }
        stmt.bindLong(8, entity.getCreateUserTime());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(10, createUserID);
        }
 
        String updateUserID = entity.getUpdateUserID();
        if (updateUserID != null) {
            stmt.bindString(11, updateUserID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Takes the key from the first column of this entity's slice of the cursor, mapping SQL
        // NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFramework readEntity(Cursor cursor, int offset) {
        // Each string column is null-checked before getString; disable is true for any nonzero
        // short, so 1 at offset+5 reads as true and 0 as false, and createUserTime at offset+7
        // comes back as a long.
        DBFramework entity = new DBFramework( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // frameworkName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // frameworkDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sourceURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // documentURLs
            cursor.getShort(offset + 5) != 0, // disable
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // frameworkLogo
            cursor.getLong(offset + 7), // createUserTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createUserID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // updateUserID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFramework entity, int offset) {
        // Refills a caller-supplied entity in place, using the same offsets as the constructor
        // path above.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFrameworkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrameworkDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSourceURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDocumentURLs(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisable(cursor.getShort(offset + 5) != 0);
        entity.setFrameworkLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateUserTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateUserID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateUserID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBFramework entity, long rowId) {
        // The caller chooses the text key, so the SQLite rowId is ignored and objectID is returned
        // unchanged.
        return entity.getObjectID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBFramework entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBFramework entity) {
        // True once objectID is set; unlike getKey, a null entity throws NullPointerException
        // here.
        return entity.getObjectID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
