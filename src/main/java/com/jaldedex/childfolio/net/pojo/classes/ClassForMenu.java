/*
 * Holds a class as the menu lists it and converts it to and from DBClassForMenu by copying the id,
 * name, framework id, provider id and customer id field by field.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBClassForMenu;

import java.io.Serializable;

/**
 * A class as listed in the menu. unreadNotificationCount is not stored in the database.
 */
public class ClassForMenu implements Serializable {
    @SerializedName("ClassId")
    public String classId;
    @SerializedName("ClassName")
    public String name;
    @SerializedName("FrameworkId")
    public String frameworkID;
    @SerializedName("ProviderId")
    public String providerID;
    @SerializedName("CustomerId")
    public int customerID;

    /**
     * Left at 0 by both constructors. A count of 5 turned into a DBClassForMenu and back comes out
     * as 0.
     */
    public int unreadNotificationCount;

    public ClassForMenu() {
    }

    /**
     * The fields are copied as they are, so a null id or name in the row stays null.
     */
    public ClassForMenu(DBClassForMenu dbClassForMenu) {
        this.classId = dbClassForMenu.classId;
        this.name = dbClassForMenu.name;
        this.frameworkID = dbClassForMenu.frameworkID;
        this.providerID = dbClassForMenu.providerID;
        this.customerID = dbClassForMenu.customerID;
    }

    /**
     * Makes a new row object on each call, and later changes to this menu entry do not reach it.
     */
    public DBClassForMenu getDBClassForMenu() {
        DBClassForMenu dbClassForMenu = new DBClassForMenu();
        dbClassForMenu.classId = classId;
        dbClassForMenu.name = name;
        dbClassForMenu.frameworkID = frameworkID;
        dbClassForMenu.providerID = providerID;
        dbClassForMenu.customerID = customerID;
        return dbClassForMenu;
    }
}
