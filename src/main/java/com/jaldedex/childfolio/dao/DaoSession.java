/*
 * Builds one set of DAO instances for a single session over a shared database. For each of the
 * eight DAOs the constructor takes the master's DaoConfig, clones it and gives the clone its own
 * identity scope. It then constructs the DAO with that config and this session, and registers the
 * DAO under its entity class. Configs must be created before the DAOs that take them. The base
 * class's entity-typed methods find the right DAO through these registrations.
 */
package com.jaldedex.childfolio.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.jaldedex.childfolio.dao.entity.DBClassForMenu;
import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.jaldedex.childfolio.dao.entity.DBFamilyMemberType;
import com.jaldedex.childfolio.dao.entity.DBFile;
import com.jaldedex.childfolio.dao.entity.DBFramework;
import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.jaldedex.childfolio.dao.entity.DBUser;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, owned by this session so its identity cache is not shared with
     * other sessions.
     */
    private final DaoConfig dBChildFolioSkillDaoConfig;
    private final DaoConfig dBClassForMenuDaoConfig;
    private final DaoConfig dBClassObjectDaoConfig;
    private final DaoConfig dBFamilyMemberTypeDaoConfig;
    private final DaoConfig dBFileDaoConfig;
    private final DaoConfig dBFrameworkDaoConfig;
    private final DaoConfig dBMomentEditRequestDaoConfig;
    private final DaoConfig dBUserDaoConfig;

    private final DBChildFolioSkillDao dBChildFolioSkillDao;
    private final DBClassForMenuDao dBClassForMenuDao;
    private final DBClassObjectDao dBClassObjectDao;
    private final DBFamilyMemberTypeDao dBFamilyMemberTypeDao;
    private final DBFileDao dBFileDao;
    private final DBFrameworkDao dBFrameworkDao;
    private final DBMomentEditRequestDao dBMomentEditRequestDao;
    private final DBUserDao dBUserDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below, as DaoMaster's
     * constructor provides; a missing entry makes get return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's config untouched, so initIdentityScope here gives this
        // session its own cache instead of one shared by every session.
        dBChildFolioSkillDaoConfig = daoConfigMap.get(DBChildFolioSkillDao.class).clone();
        // With IdentityScopeType.Session, loads of the same key within this session return one
        // cached object; with None, each load builds a new object.
        dBChildFolioSkillDaoConfig.initIdentityScope(type);

        dBClassForMenuDaoConfig = daoConfigMap.get(DBClassForMenuDao.class).clone();
        dBClassForMenuDaoConfig.initIdentityScope(type);

        dBClassObjectDaoConfig = daoConfigMap.get(DBClassObjectDao.class).clone();
        dBClassObjectDaoConfig.initIdentityScope(type);

        dBFamilyMemberTypeDaoConfig = daoConfigMap.get(DBFamilyMemberTypeDao.class).clone();
        dBFamilyMemberTypeDaoConfig.initIdentityScope(type);

        dBFileDaoConfig = daoConfigMap.get(DBFileDao.class).clone();
        dBFileDaoConfig.initIdentityScope(type);

        dBFrameworkDaoConfig = daoConfigMap.get(DBFrameworkDao.class).clone();
        dBFrameworkDaoConfig.initIdentityScope(type);

        dBMomentEditRequestDaoConfig = daoConfigMap.get(DBMomentEditRequestDao.class).clone();
        dBMomentEditRequestDaoConfig.initIdentityScope(type);

        dBUserDaoConfig = daoConfigMap.get(DBUserDao.class).clone();
        dBUserDaoConfig.initIdentityScope(type);

        // Each DAO gets its session-specific config and this session, which is why all configs are
        // prepared first.
        dBChildFolioSkillDao = new DBChildFolioSkillDao(dBChildFolioSkillDaoConfig, this);
        dBClassForMenuDao = new DBClassForMenuDao(dBClassForMenuDaoConfig, this);
        dBClassObjectDao = new DBClassObjectDao(dBClassObjectDaoConfig, this);
        dBFamilyMemberTypeDao = new DBFamilyMemberTypeDao(dBFamilyMemberTypeDaoConfig, this);
        dBFileDao = new DBFileDao(dBFileDaoConfig, this);
        dBFrameworkDao = new DBFrameworkDao(dBFrameworkDaoConfig, this);
        dBMomentEditRequestDao = new DBMomentEditRequestDao(dBMomentEditRequestDaoConfig, this);
        dBUserDao = new DBUserDao(dBUserDaoConfig, this);

        // Maps entity classes to their DAOs, so the base class's generic calls such as
        // insert(entity) pick the DAO from the entity's class.
        registerDao(DBChildFolioSkill.class, dBChildFolioSkillDao);
        registerDao(DBClassForMenu.class, dBClassForMenuDao);
        registerDao(DBClassObject.class, dBClassObjectDao);
        registerDao(DBFamilyMemberType.class, dBFamilyMemberTypeDao);
        registerDao(DBFile.class, dBFileDao);
        registerDao(DBFramework.class, dBFrameworkDao);
        registerDao(DBMomentEditRequest.class, dBMomentEditRequestDao);
        registerDao(DBUser.class, dBUserDao);
    }

    /**
     * Each getter returns the same DAO instance for the lifetime of the session, sharing its
     * identity cache.
     */
    public DBChildFolioSkillDao getDBChildFolioSkillDao() {
        return dBChildFolioSkillDao;
    }

    public DBClassForMenuDao getDBClassForMenuDao() {
        return dBClassForMenuDao;
    }

    public DBClassObjectDao getDBClassObjectDao() {
        return dBClassObjectDao;
    }

    public DBMomentEditRequestDao getDBMomentEditRequestDao() {
        return dBMomentEditRequestDao;
    }

    public DBUserDao getDBUserDao() {
        return dBUserDao;
    }

}
