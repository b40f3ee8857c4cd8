/*
 * Holds one menu entry for a class as plain data: a class id, a name, framework and provider ids,
 * and a numeric customer id. The fields are public, so callers may read and set them directly or
 * through the getters and setters, which do nothing else.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBCLASS_FOR_MENU", read and written by DBClassForMenuDao.
 */
public class DBClassForMenu {

    public String classId;
    public String name;
    public String frameworkID;
    public String providerID;
    /**
     * The only numeric id here; classId, frameworkID and providerID are strings.
     */
    public int customerID;

    public DBClassForMenu(String classId, String name, String frameworkID, String providerID, int customerID) {
        this.classId = classId;
        this.name = name;
        this.frameworkID = frameworkID;
        this.providerID = providerID;
        this.customerID = customerID;
    }

    /**
     * Leaves every string null and customerID at 0 until the fields are filled.
     */
    public DBClassForMenu() {
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrameworkID() {
        return this.frameworkID;
    }

    public void setFrameworkID(String frameworkID) {
        this.frameworkID = frameworkID;
    }

    public String getProviderID() {
        return this.providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public int getCustomerID() {
        return this.customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

}
