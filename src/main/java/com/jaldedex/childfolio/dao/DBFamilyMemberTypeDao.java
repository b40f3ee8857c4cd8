/*
 * Maps DBFamilyMemberType objects to and from rows of a three-column SQLite table through
 * greenDAO's AbstractDao. The Properties ordinals, the column order in createTable, the bind
 * indexes in bindValues and the cursor offsets in readEntity all follow one sequence, with bind
 * index equal to ordinal plus one, so a column change has to be made in all four places. The int
 * FieldId is the primary key and is supplied by the entity itself, and the boolean Disable is
 * stored as an integer 0 or 1.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFamilyMemberType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBFAMILY_MEMBER_TYPE".
*/
public class DBFamilyMemberTypeDao extends AbstractDao<DBFamilyMemberType, Integer> {

    public static final String TABLENAME = "DBFAMILY_MEMBER_TYPE";

    /**
     * Properties of entity DBFamilyMemberType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes FieldId the key; each ordinal is also the
         * column's cursor offset from the start of the row.
         */
        public final static Property FieldId = new Property(0, int.class, "FieldId", true, "FIELD_ID");
        public final static Property DataValue = new Property(1, String.class, "DataValue", false, "DATA_VALUE");
        public final static Property Disable = new Property(2, boolean.class, "Disable", false, "DISABLE");
    }


    public DBFamilyMemberTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DBFamilyMemberTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "DBFAMILY_MEMBER_TYPE" (...), so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBFAMILY_MEMBER_TYPE\" (" + //
                "\"FIELD_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: FieldId
                "\"DATA_VALUE\" TEXT," + // 1: DataValue
                "\"DISABLE\" INTEGER NOT NULL );"); // 2: Disable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFAMILY_MEMBER_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFamilyMemberType entity) {
        // Clearing first stops a value from the previous entity staying bound; a null DataValue is
        // then left unbound and stored as SQL NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getFieldId());
 
        String DataValue = entity.getDataValue();
        if (DataValue != null) {
            stmt.bindString(2, DataValue);
        }
        // true is written as 1 and false as 0 to fit the INTEGER NOT NULL column; readEntity turns
        // any nonzero value back into true.
        stmt.bindLong(3, entity.getDisable() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own statement type; the two
     * must keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFamilyMemberType entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getFieldId());
 
        String DataValue = entity.getDataValue();
        if (DataValue != null) {
            stmt.bindString(2, DataValue);
        }
        stmt.bindLong(3, entity.getDisable() ? 1L: 0L);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFamilyMemberType readEntity(Cursor cursor, int offset) {
        DBFamilyMemberType entity = new DBFamilyMemberType( //
            cursor.getInt(offset + 0), // FieldId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DataValue
            cursor.getShort(offset + 2) != 0 // Disable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFamilyMemberType entity, int offset) {
        entity.setFieldId(cursor.getInt(offset + 0));
        entity.setDataValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisable(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(DBFamilyMemberType entity, long rowId) {
        // Returns the FieldId the caller set rather than the reported rowId; because FIELD_ID is
        // INTEGER PRIMARY KEY, SQLite treats it as the rowid column.
        return entity.getFieldId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(DBFamilyMemberType entity) {
        if(entity != null) {
            return entity.getFieldId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBFamilyMemberType entity) {
        // Calling this always throws UnsupportedOperationException, since the primitive int key
        // has no absent state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
