/*
 * Holds the record of one stored file as private fields behind getters and setters: its object id,
 * customer, two address strings, a disabled flag, who created and last updated it and when, a
 * version number and a document id. Nothing here checks or converts values; the single constructor
 * takes all eleven in declared order, and there is no empty constructor.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBFILE", read and written by DBFileDao.
 */
public class DBFile {

    private String objectID;
    /**
     * A string here, unlike the int customer ids of the menu and user rows.
     */
    private String customerID;
    private String rootAddress;
    private String refAddress;
    /**
     * Read through getDisable, not isDisable.
     */
    private boolean disable;
    private String createUserID;
    /**
     * Both times are plain strings; no format is parsed or enforced in this class.
     */
    private String createTime;
    /**
     * An int, while createUserID is a string, so the two user ids are set and read through
     * different types.
     */
    private int updateUserID;
    private String updateTime;
    /**
     * Stored as given; nothing here increments it on update.
     */
    private int version;
    private String docID;

    public DBFile(String objectID, String customerID, String rootAddress, String refAddress, boolean disable, String createUserID, String createTime, int updateUserID, String updateTime, int version, String docID) {
        this.objectID = objectID;
        this.customerID = customerID;
        this.rootAddress = rootAddress;
        this.refAddress = refAddress;
        this.disable = disable;
        this.createUserID = createUserID;
        this.createTime = createTime;
        this.updateUserID = updateUserID;
        this.updateTime = updateTime;
        this.version = version;
        this.docID = docID;
    }

    public String getObjectID() {
        return this.objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getCustomerID() {
        return this.customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getRootAddress() {
        return this.rootAddress;
    }

    public void setRootAddress(String rootAddress) {
        this.rootAddress = rootAddress;
    }

    public String getRefAddress() {
        return this.refAddress;
    }

    public void setRefAddress(String refAddress) {
        this.refAddress = refAddress;
    }

    public boolean getDisable() {
        return this.disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getCreateUserID() {
        return this.createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUpdateUserID() {
        return this.updateUserID;
    }

    public void setUpdateUserID(int updateUserID) {
        this.updateUserID = updateUserID;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDocID() {
        return this.docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

}
