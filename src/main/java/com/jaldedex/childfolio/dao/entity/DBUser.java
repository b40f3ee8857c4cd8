/*
 * Holds one user record as plain data: identifiers, login and external names, account type and
 * status codes, personal names, contact details, a photo link and a JSON configuration string.
 * Every field is public and also has a getter and setter that do nothing else, so code may use
 * either path. The full constructor takes all seventeen values in declared order; the empty one
 * leaves strings null and numbers 0.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBUSER", read and written by DBUserDao.
 */
public class DBUser {

    public String objectID;
    /**
     * A second object id kept alongside objectID; this class does not link the two.
     */
    public String studentObjectID;
    public String logInName;
    public String externalID;
    /**
     * A bare int whose meanings are not defined in this class, so any mapping lives with callers;
     * status below is the same.
     */
    public int accountType;
    /**
     * A long, while createTime below is a string, so the two dates come in different forms.
     */
    public long activeDate;
    public String createTime;
    public String createUserID;
    public String nickName;
    public String firstName;
    public String lastName;
    /**
     * An int, matching DBClassForMenu, whereas DBFile keeps its customer id as a string.
     */
    public int customerID;
    public String email;
    public int status;
    public String photoUrl;
    public String phone;
    /**
     * Configuration kept as raw JSON text; nothing here parses or validates it, so a malformed
     * string is stored as is.
     */
    public String childfolio_config_json_str;

    /**
     * Parameters follow the field order exactly; with many adjacent String parameters, a swapped
     * argument still compiles.
     */
    public DBUser(String objectID, String studentObjectID, String logInName, String externalID, int accountType, long activeDate, String createTime, String createUserID, String nickName, String firstName, String lastName, int customerID, String email, int status, String photoUrl, String phone, String childfolio_config_json_str) {
        this.objectID = objectID;
        this.studentObjectID = studentObjectID;
        this.logInName = logInName;
        this.externalID = externalID;
        this.accountType = accountType;
        this.activeDate = activeDate;
        this.createTime = createTime;
        this.createUserID = createUserID;
        this.nickName = nickName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.customerID = customerID;
        this.email = email;
        this.status = status;
        this.photoUrl = photoUrl;
        this.phone = phone;
        this.childfolio_config_json_str = childfolio_config_json_str;
    }

    public DBUser() {
    }

    public String getObjectID() {
        return this.objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getStudentObjectID() {
        return this.studentObjectID;
    }

    public void setStudentObjectID(String studentObjectID) {
        this.studentObjectID = studentObjectID;
    }

    public String getLogInName() {
        return this.logInName;
    }

    public void setLogInName(String logInName) {
        this.logInName = logInName;
    }

    public String getExternalID() {
        return this.externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getActiveDate() {
        return this.activeDate;
    }

    public void setActiveDate(long activeDate) {
        this.activeDate = activeDate;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserID() {
        return this.createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getCustomerID() {
        return this.customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Accessor names keep the field's underscores as they stand.
     */
    public String getChildfolio_config_json_str() {
        return this.childfolio_config_json_str;
    }

    public void setChildfolio_config_json_str(String childfolio_config_json_str) {
        this.childfolio_config_json_str = childfolio_config_json_str;
    }

}
