/*
 * Holds one framework record as private fields behind getters and setters: name, description, a
 * source link, document links, a logo, a disabled flag, and creation and update data. The class
 * only stores values; the one constructor takes all eleven in declared order, and there is no
 * empty constructor, so every field must be supplied at creation.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBFRAMEWORK", read and written by DBFrameworkDao.
 */
public class DBFramework {

    private String objectID;
    private String frameworkName;
    private String frameworkDescription;
    /**
     * Kept as text; no URL validation happens here.
     */
    private String sourceURL;
    /**
     * All document links live in one string; how several are joined is not decided in this class.
     */
    private String documentURLs;
    /**
     * Read through getDisable; the class does not filter disabled records itself.
     */
    private boolean disable;
    private String frameworkLogo;
    /**
     * A long, while updateTime is a string, so a caller must convert one before comparing creation
     * and update times.
     */
    private long createUserTime;
    private String updateTime;
    /**
     * Both user ids are strings here, unlike DBFile where the update user id is an int.
     */
    private String createUserID;
    private String updateUserID;

    public DBFramework(String objectID, String frameworkName, String frameworkDescription, String sourceURL, String documentURLs, boolean disable, String frameworkLogo, long createUserTime, String updateTime, String createUserID, String updateUserID) {
        this.objectID = objectID;
        this.frameworkName = frameworkName;
        this.frameworkDescription = frameworkDescription;
        this.sourceURL = sourceURL;
        this.documentURLs = documentURLs;
        this.disable = disable;
        this.frameworkLogo = frameworkLogo;
        this.createUserTime = createUserTime;
        this.updateTime = updateTime;
        this.createUserID = createUserID;
        this.updateUserID = updateUserID;
    }

    public String getObjectID() {
        return this.objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getFrameworkName() {
        return this.frameworkName;
    }

    public void setFrameworkName(String frameworkName) {
        this.frameworkName = frameworkName;
    }

    public String getFrameworkDescription() {
        return this.frameworkDescription;
    }

    public void setFrameworkDescription(String frameworkDescription) {
        this.frameworkDescription = frameworkDescription;
    }

    public String getSourceURL() {
        return this.sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public String getDocumentURLs() {
        return this.documentURLs;
    }

    public void setDocumentURLs(String documentURLs) {
        this.documentURLs = documentURLs;
    }

    public boolean getDisable() {
        return this.disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getFrameworkLogo() {
        return this.frameworkLogo;
    }

    public void setFrameworkLogo(String frameworkLogo) {
        this.frameworkLogo = frameworkLogo;
    }

    public long getCreateUserTime() {
        return this.createUserTime;
    }

    public void setCreateUserTime(long createUserTime) {
        this.createUserTime = createUserTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateUserID() {
        return this.createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getUpdateUserID() {
        return this.updateUserID;
    }

    public void setUpdateUserID(String updateUserID) {
        this.updateUserID = updateUserID;
    }

}
