/*
 * Maps DBChildFolioSkill objects to rows of the DBCHILD_FOLIO_SKILL table for greenDAO.
 * createTable and dropTable manage the table, and bindValues writes an entity's nine strings into
 * a statement. readKey and readEntity turn cursor columns back into a key or an entity.
 * Properties, the CREATE statement, the bind indexes and the cursor offsets all list the same nine
 * columns in the same order, so a new column must go in the same place in each. The key is the
 * text objectID, not a SQLite row id.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCHILD_FOLIO_SKILL".
*/
public class DBChildFolioSkillDao extends AbstractDao<DBChildFolioSkill, String> {

    public static final String TABLENAME = "DBCHILD_FOLIO_SKILL";

    /**
     * Properties of entity DBChildFolioSkill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true marks the primary key; each ordinal is the column's position, used
         * again as the bind index minus one and as the cursor offset.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property SkillName = new Property(1, String.class, "skillName", false, "SKILL_NAME");
        public final static Property SkillShortName = new Property(2, String.class, "skillShortName", false, "SKILL_SHORT_NAME");
        public final static Property SkillDescription = new Property(3, String.class, "skillDescription", false, "SKILL_DESCRIPTION");
        public final static Property DomainColor = new Property(4, String.class, "domainColor", false, "DOMAIN_COLOR");
        public final static Property DomainID = new Property(5, String.class, "domainID", false, "DOMAIN_ID");
        /**
         * This property's name starts with a capital letter, as the entity's getter does; the
         * column itself is RATING_GUIDE_EXAMPLE_ARRAY.
         */
        public final static Property RatingGuideExampleArray = new Property(6, String.class, "RatingGuideExampleArray", false, "RATING_GUIDE_EXAMPLE_ARRAY");
        public final static Property RatingGuideDescriptionArray = new Property(7, String.class, "RatingGuideDescriptionArray", false, "RATING_GUIDE_DESCRIPTION_ARRAY");
        public final static Property FrameworkID = new Property(8, String.class, "frameworkID", false, "FRAMEWORK_ID");
    }


    public DBChildFolioSkillDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also hands greenDAO the DaoSession that this DAO belongs to.
     */
    public DBChildFolioSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS and does nothing on an existing
        // table; with false it fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but OBJECT_ID accepts NULL, which is what a null field is stored as.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCHILD_FOLIO_SKILL\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"SKILL_NAME\" TEXT," + // 1: skillName
                "\"SKILL_SHORT_NAME\" TEXT," + // 2: skillShortName
                "\"SKILL_DESCRIPTION\" TEXT," + // 3: skillDescription
                "\"DOMAIN_COLOR\" TEXT," + // 4: domainColor
                "\"DOMAIN_ID\" TEXT," + // 5: domainID
                "\"RATING_GUIDE_EXAMPLE_ARRAY\" TEXT," + // 6: RatingGuideExampleArray
                "\"RATING_GUIDE_DESCRIPTION_ARRAY\" TEXT," + // 7: RatingGuideDescriptionArray
                "\"FRAMEWORK_ID\" TEXT);"); // 8: frameworkID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a table that does not exist raises an error; with true it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCHILD_FOLIO_SKILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBChildFolioSkill entity) {
        // Statements are reused, so clearing first makes each field skipped below bind as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            // SQLite bind indexes start at 1, so each index is the property ordinal plus one:
            // objectID, ordinal 0, binds at 1 and frameworkID, ordinal 8, binds at 9.
            stmt.bindString(1, objectID);
        }
 
        String skillName = entity.getSkillName();
        if (skillName != null) {
            stmt.bindString(2, skillName);
        }
 
        String skillShortName = entity.getSkillShortName();
        if (skillShortName != null) {
            stmt.bindString(3, skillShortName);
        }
 
        String skillDescription = entity.getSkillDescription();
        if (skillDescription != null) {
            stmt.bindString(4, skillDescription);
        }
 
        String domainColor = entity.getDomainColor();
        if (domainColor != null) {
            stmt.bindString(5, domainColor);
        }
 
        String domainID = entity.getDomainID();
        if (domainID != null) {
            stmt.bindString(6, domainID);
        }
 
        String RatingGuideExampleArray = entity.getRatingGuideExampleArray();
        if (RatingGuideExampleArray != null) {
            stmt.bindString(7, RatingGuideExampleArray);
        }
 
        String RatingGuideDescriptionArray = entity.getRatingGuideDescriptionArray();
        if (RatingGuideDescriptionArray != null) {
            stmt.bindString(8, RatingGuideDescriptionArray);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(9, frameworkID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBChildFolioSkill entity) {
        // The same bindings as the DatabaseStatement form above, for a raw SQLiteStatement; a
        // change to one must be copied to the other.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String skillName = entity.getSkillName();
        if (skillName != null) {
            stmt.bindString(2, skillName);
        }
 
        String skillShortName = entity.getSkillShortName();
        if (skillShortName != null) {
            stmt.bindString(3, skillShortName);
        }
 
        String skillDescription = entity.getSkillDescription();
        if (skillDescription != null) {
            stmt.bindString(4, skillDescription);
        }
 
        String domainColor = entity.getDomainColor();
        if (domainColor != null) {
            stmt.bindString(5, domainColor);
        }
 
        String domainID = entity.getDomainID();
        if (domainID != null) {
            stmt.bindString(6, domainID);
        }
 
        String RatingGuideExampleArray = entity.getRatingGuideExampleArray();
        if (RatingGuideExampleArray != null) {
            stmt.bindString(7, RatingGuideExampleArray);
        }
 
        String RatingGuideDescriptionArray = entity.getRatingGuideDescriptionArray();
        if (RatingGuideDescriptionArray != null) {
            stmt.bindString(8, RatingGuideDescriptionArray);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(9, frameworkID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, so the key sits at offset plus
        // ordinal 0; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBChildFolioSkill readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus ordinal, and null where that column is NULL; with
        // an offset of 3, skillName comes from column 4 and frameworkID from column 11.
        DBChildFolioSkill entity = new DBChildFolioSkill( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // skillName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skillShortName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // skillDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // domainColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // domainID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RatingGuideExampleArray
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // RatingGuideDescriptionArray
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // frameworkID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBChildFolioSkill entity, int offset) {
        // The same reads as the constructor above, written into an existing entity through its
        // setters, so both must stay in step.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSkillName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkillShortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkillDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDomainColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDomainID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRatingGuideExampleArray(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRatingGuideDescriptionArray(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrameworkID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBChildFolioSkill entity, long rowId) {
        // rowId is not used, because the key is the objectID the entity already carries.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBChildFolioSkill entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBChildFolioSkill entity) {
        // An entity whose objectID is still null counts as having no key.
        return entity.getObjectID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
