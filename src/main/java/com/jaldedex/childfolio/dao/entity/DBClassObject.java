/*
 * Pairs a class id with the class as JSON text; nothing here parses or checks the JSON, so the
 * string is stored exactly as given.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBCLASS_OBJECT", read and written by DBClassObjectDao.
 */
public class DBClassObject {

    public String classId;
    public String classJsonStr;

    public DBClassObject(String classId, String classJsonStr) {
        this.classId = classId;
        this.classJsonStr = classJsonStr;
    }

    /**
     * Leaves both fields null until set.
     */
    public DBClassObject() {
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassJsonStr() {
        return this.classJsonStr;
    }

    public void setClassJsonStr(String classJsonStr) {
        this.classJsonStr = classJsonStr;
    }

}
