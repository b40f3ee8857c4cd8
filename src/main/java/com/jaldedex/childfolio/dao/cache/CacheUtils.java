/*
 * Keeps the signed-in user, the selected class, recently used skills, queued moment edit requests
 * and class menu entries in the app's local DAO session. The current user and class are also held
 * in static fields. Their setters clear the table before writing one row, so their getters can
 * reload that row after the static field is lost. The other methods convert between network
 * objects and their database entities on every call and query without any cache.
 */
package com.jaldedex.childfolio.dao.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.DBChildFolioSkillDao;
import com.jaldedex.childfolio.dao.DBClassForMenuDao;
import com.jaldedex.childfolio.dao.DBClassObjectDao;
import com.jaldedex.childfolio.dao.DBMomentEditRequestDao;
import com.jaldedex.childfolio.dao.DBUserDao;
import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.jaldedex.childfolio.dao.entity.DBClassForMenu;
import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.jaldedex.childfolio.dao.entity.DBUser;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.request.MomentEditRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CacheUtils {

    /**
     * Null until setCurrentUser runs or getCurrentUser loads it from the user table.
     */
    public static User mCurrentUser;

    public static void setCurrentUser(User currentUser){
        // Deleting every row before the insert keeps at most one user row, which is why
        // getCurrentUser can take the first row. The static field is set only after both writes,
        // so if a write throws, the old user stays cached.
        DBUserDao dbUserDao = CFApplication.getApplication().getDaoSession().getDBUserDao();
        dbUserDao.deleteAll();
        dbUserDao.insertOrReplace(currentUser.getDBUser());
        mCurrentUser = currentUser;
    }


    public static User getCurrentUser(Context context){
        // Lazy load: the table is read only while the static field is empty. The method returns
        // null if no user was ever saved.
        if(mCurrentUser == null){
            List<DBUser> lstDBUser = CFApplication.getApplication().getDaoSession().getDBUserDao().queryBuilder().list();
            if(lstDBUser != null && lstDBUser.size()>0)
            mCurrentUser = new User(lstDBUser.get(0));
        }
        return mCurrentUser;
    }


    //current selected class

    public static Class mCurrentClass;

    public static void setCurrentClass(Class currentClass){
        // Uses the same single-row pattern as setCurrentUser, so getCurrentUser and
        // getCurrentClass each see only the last value set.
        DBClassObjectDao dbClassObjectDao = CFApplication.getApplication().getDaoSession().getDBClassObjectDao();
        dbClassObjectDao.deleteAll();
        dbClassObjectDao.insertOrReplace(currentClass.getDBClassObjectDao());
        mCurrentClass = currentClass;
    }

    public static Class getCurrentClass(){
        // The class is stored as a JSON string and rebuilt with Gson on the first read after the
        // static field is lost. The method returns null when the table is empty.
        if(mCurrentClass == null){
            List<DBClassObject> dbClassObjects = CFApplication.getApplication().getDaoSession().getDBClassObjectDao().queryBuilder().list();
            if(dbClassObjects!=null&&dbClassObjects.size()>0){
                Gson gson = new Gson();
                DBClassObject dbClassObject = dbClassObjects.get(0);
                mCurrentClass = gson.fromJson(dbClassObject.classJsonStr, Class.class);
            }

        }
        return mCurrentClass;
    }




    /**
     * Each skill is tagged with frameworkID before insertOrReplace, so a row with the same key is
     * overwritten and moves to this framework. Nothing is deleted first, so earlier skills stay.
     */
    public static void saveRecentSkills(String frameworkID,List<ChildFolioSkill> lstSkills){
        DBChildFolioSkillDao skillDao = CFApplication.getApplication().getDaoSession().getDBChildFolioSkillDao();
        for(ChildFolioSkill mSkill:lstSkills){
            DBChildFolioSkill dbChildFolioSkill = mSkill.getDBChildFolioSkill();
            dbChildFolioSkill.frameworkID = frameworkID;
            skillDao.insertOrReplace(dbChildFolioSkill);
        }
    }

    public static List<ChildFolioSkill> getAllRecentSkills(String frameworkID){
        try {
            // At most six rows are returned for the framework. The query has no ordering clause,
            // so which six come back depends on the database.
            List<DBChildFolioSkill> dbChildFolioSkills = CFApplication.getApplication().getDaoSession().getDBChildFolioSkillDao().queryBuilder().where(DBChildFolioSkillDao.Properties.FrameworkID.eq(frameworkID)).limit(6).list();
            // The method returns null, not an empty list, both when no rows match and when the
            // query throws.
            if(dbChildFolioSkills != null && dbChildFolioSkills.size()>0){
                LinkedList<ChildFolioSkill> lstSkills = new LinkedList<>();
                for(int i=0;i<dbChildFolioSkills.size();i++){
                    DBChildFolioSkill dbChildFolioSkill = dbChildFolioSkills.get(i);
                    ChildFolioSkill curSkill = new ChildFolioSkill(dbChildFolioSkill);
                    lstSkills.addLast(curSkill);
                }
                return lstSkills;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteAllRecentSkills(){
        DBChildFolioSkillDao skillDao = CFApplication.getApplication().getDaoSession().getDBChildFolioSkillDao();
        skillDao.deleteAll();
    }

    /**
     * Uses a plain insert rather than insertOrReplace and returns the row id the DAO reports for
     * the new row.
     */
    public static long saveMomentEditRequest(MomentEditRequest request){
        DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
        long id = momentEditRequestDao.insert(request.getDBMomentEditRequest());
        return id;
    }

    public static void saveMomentEditRequeseList(List<MomentEditRequest> momentEditRequests){
        // Replaces the whole queue: it first clears all rows, so an empty list leaves the table
        // empty.
        deleteAllMomentEditRequest();
        if(momentEditRequests.size()>0) {
            DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
            for (MomentEditRequest request : momentEditRequests) {
                momentEditRequestDao.insert(request.getDBMomentEditRequest());
            }
        }
    }

    /**
     * Update and delete match the row through the entity built from the request, so the request
     * must carry the key it was saved under.
     */
    public static void updateMomentEditRequest(MomentEditRequest request){
        CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao().update(request.getDBMomentEditRequest());
    }

    public static void deleteMomentEditRequest(MomentEditRequest request){
        CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao().delete(request.getDBMomentEditRequest());
    }

    public static void deleteAllMomentEditRequest(){
        CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao().deleteAll();
    }

    public static List<MomentEditRequest> getAllMomentEditRequest(){
        List<MomentEditRequest> ret = null;
        // Each row is rebuilt from its JSON, and requestId is taken from the row's own column.
        // Only requests whose objectId equals the current user's objectID are returned; other
        // users' rows stay in the table. The method gives null when the table is empty, but an
        // empty list when rows exist and none match.
        List<DBMomentEditRequest> dbMomentEditRequest = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao().queryBuilder().list();
        if(dbMomentEditRequest != null && dbMomentEditRequest.size()>0){
            ret = new ArrayList<>();
            for(DBMomentEditRequest db : dbMomentEditRequest){
                MomentEditRequest request = new Gson().fromJson(db.momentRequestJson,MomentEditRequest.class);
                request.requestId = db.requestId;
                if(request.objectId.equals(getCurrentUser(CFApplication.getApplication().getApplicationContext()).objectID)){
                    ret.add(request);
                }
            }
        }
        return ret;
    }


    public static void saveAllClassForMenu(List<ClassForMenu> lstClassForMenu){
        // Upserts without clearing, so menu entries missing from the new list remain stored.
        DBClassForMenuDao classForMenuDao = CFApplication.getApplication().getDaoSession().getDBClassForMenuDao();
        for(ClassForMenu classForMenu:lstClassForMenu){
            classForMenuDao.insertOrReplace(classForMenu.getDBClassForMenu());
        }
    }


    public static List<ClassForMenu> getAllClassForMenu(int customerID){
        List<ClassForMenu> classForMenus = null;
        // Loads every row and filters by customerID in memory. It returns null when the table is
        // empty and an empty list when no row matches.
        List<DBClassForMenu> dbClassForMenus = CFApplication.getApplication().getDaoSession().getDBClassForMenuDao().queryBuilder().list();
        if(dbClassForMenus !=null && dbClassForMenus.size()>0){
            classForMenus = new ArrayList<>();
            for(DBClassForMenu mdb:dbClassForMenus){
                if(mdb.customerID == customerID){
                    ClassForMenu mClass = new ClassForMenu(mdb);
                    classForMenus.add(mClass);
                }
            }
        }
        return classForMenus;
    }


}
