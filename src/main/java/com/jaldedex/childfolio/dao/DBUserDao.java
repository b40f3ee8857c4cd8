/*
 * Stores DBUser entities in the DBUSER table: seventeen columns keyed by the text OBJECT_ID, which
 * the caller must set. Text fields may be null and are bound only when present. The four primitive
 * int and long fields map to NOT NULL INTEGER columns and are always bound. Reads reverse this.
 * readEntity(cursor, offset) builds a new DBUser from consecutive columns starting at offset, and
 * the three-argument readEntity refills an existing one. Both must list columns in the Properties
 * ordinal order, which also fixes the 1-based bind indexes. Adding or reordering a column means
 * editing Properties, createTable, both bindValues and both readEntity methods together.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBUSER".
*/
public class DBUserDao extends AbstractDao<DBUser, String> {

    public static final String TABLENAME = "DBUSER";

    /**
     * Properties of entity DBUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; every other ordinal counts up from here and must
         * match the DDL column order.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property StudentObjectID = new Property(1, String.class, "studentObjectID", false, "STUDENT_OBJECT_ID");
        public final static Property LogInName = new Property(2, String.class, "logInName", false, "LOG_IN_NAME");
        public final static Property ExternalID = new Property(3, String.class, "externalID", false, "EXTERNAL_ID");
        /**
         * The int and long typed properties (accountType, activeDate, customerID, status) cannot
         * hold null, so their columns are declared NOT NULL.
         */
        public final static Property AccountType = new Property(4, int.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property ActiveDate = new Property(5, long.class, "activeDate", false, "ACTIVE_DATE");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateUserID = new Property(7, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        public final static Property FirstName = new Property(9, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(10, String.class, "lastName", false, "LAST_NAME");
        public final static Property CustomerID = new Property(11, int.class, "customerID", false, "CUSTOMER_ID");
        public final static Property Email = new Property(12, String.class, "email", false, "EMAIL");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property PhotoUrl = new Property(14, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Phone = new Property(15, String.class, "phone", false, "PHONE");
        public final static Property Childfolio_config_json_str = new Property(16, String.class, "childfolio_config_json_str", false, "CHILDFOLIO_CONFIG_JSON_STR");
    }


    public DBUserDao(DaoConfig config) {
        super(config);
    }
    
    public DBUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OBJECT_ID is the only text column declared NOT NULL, so a user with a null objectID
        // cannot be inserted; the other text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"STUDENT_OBJECT_ID\" TEXT," + // 1: studentObjectID
                "\"LOG_IN_NAME\" TEXT," + // 2: logInName
                "\"EXTERNAL_ID\" TEXT," + // 3: externalID
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 4: accountType
                "\"ACTIVE_DATE\" INTEGER NOT NULL ," + // 5: activeDate
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"CREATE_USER_ID\" TEXT," + // 7: createUserID
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"FIRST_NAME\" TEXT," + // 9: firstName
                "\"LAST_NAME\" TEXT," + // 10: lastName
                "\"CUSTOMER_ID\" INTEGER NOT NULL ," + // 11: customerID
                "\"EMAIL\" TEXT," + // 12: email
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"PHOTO_URL\" TEXT," + // 14: photoUrl
                "\"PHONE\" TEXT," + // 15: phone
                "\"CHILDFOLIO_CONFIG_JSON_STR\" TEXT);"); // 16: childfolio_config_json_str
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUser entity) {
        // Clearing first matters because null text fields are skipped below: without it, a reused
        // statement would keep the previous user's value in that slot.
        stmt.clearBindings();
 
        // Bind index is ordinal plus one: objectID, ordinal 0, goes to parameter 1.
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String studentObjectID = entity.getStudentObjectID();
        if (studentObjectID != null) {
            stmt.bindString(2, studentObjectID);
        }
 
        String logInName = entity.getLogInName();
        if (logInName != null) {
            stmt.bindString(3, logInName);
        }
 
        String externalID = entity.getExternalID();
        if (externalID != null) {
            stmt.bindString(4, externalID);
        }
        // Primitive getters cannot return null, so these are bound unconditionally; the int
        // accountType is widened to long for bindLong.
        stmt.bindLong(5, entity.getAccountType());
        stmt.bindLong(6, entity.getActiveDate());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(8, createUserID);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(10, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }
        // customerID has ordinal 11 and therefore bind index 12, matching the twelfth column in
        // the DDL.
        stmt.bindLong(12, entity.getCustomerID());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
        // status has ordinal 13, so bind index 14; the email above it sits at index 13.
        stmt.bindLong(14, entity.getStatus());
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(15, photoUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        // The last column, ordinal 16, binds to parameter 17; a new column would take index 18.
        String childfolio_config_json_str = entity.getChildfolio_config_json_str();
        if (childfolio_config_json_str != null) {
            stmt.bindString(17, childfolio_config_json_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUser entity) {
        // Same mapping as the DatabaseStatement overload, used when greenDAO works with a plain
        // Android SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String studentObjectID = entity.getStudentObjectID();
        if (studentObjectID != null) {
            stmt.bindString(2, studentObjectID);
        }
 
        String logInName = entity.getLogInName();
        if (logInName != null) {
            stmt.bindString(3, logInName);
        }
 
        String externalID = entity.getExternalID();
        if (externalID != null) {
            stmt.bindString(4, externalID);
        }
        stmt.bindLong(5, entity.getAccountType());
        stmt.bindLong(6, entity.getActiveDate());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(8, createUserID);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(10, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }
        stmt.bindLong(12, entity.getCustomerID());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
        stmt.bindLong(14, entity.getStatus());
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(15, photoUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        String childfolio_config_json_str = entity.getChildfolio_config_json_str();
        if (childfolio_config_json_str != null) {
            stmt.bindString(17, childfolio_config_json_str);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBUser readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; with offset 2, objectID comes from column 2
        // and childfolio_config_json_str from column 18.
        DBUser entity = new DBUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studentObjectID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logInName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // externalID
            cursor.getInt(offset + 4), // accountType
            cursor.getLong(offset + 5), // activeDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createUserID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastName
            cursor.getInt(offset + 11), // customerID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // email
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // photoUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // childfolio_config_json_str
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBUser entity, int offset) {
        // Refills an existing instance in place, which isEntityUpdateable permits; it reads the
        // same columns as the constructor path above.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStudentObjectID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogInName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExternalID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // As in the constructor path, primitives are read directly because their columns are NOT
        // NULL.
        entity.setAccountType(cursor.getInt(offset + 4));
        entity.setActiveDate(cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateUserID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCustomerID(cursor.getInt(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setPhotoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChildfolio_config_json_str(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBUser entity, long rowId) {
        // The rowid SQLite assigns is not the key, so the objectID already on the entity is
        // returned unchanged.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBUser entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUser entity) {
        // Dereferences entity directly, so unlike getKey it requires a non-null argument.
        return entity.getObjectID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
