/*
 * Holds one family member type value: a numeric field id, its text and a disabled flag, each
 * behind a getter and setter.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBFAMILY_MEMBER_TYPE", read and written by DBFamilyMemberTypeDao.
 */
public class DBFamilyMemberType {

    /**
     * Field names start with a capital letter, and the accessors are named getFieldId,
     * getDataValue and getDisable.
     */
    private int FieldId;
    private String DataValue;
    private boolean Disable;

    /**
     * With no no-argument constructor, every instance is created with all three values.
     */
    public DBFamilyMemberType(int FieldId, String DataValue, boolean Disable) {
        this.FieldId = FieldId;
        this.DataValue = DataValue;
        this.Disable = Disable;
    }

    public int getFieldId() {
        return this.FieldId;
    }

    public void setFieldId(int FieldId) {
        this.FieldId = FieldId;
    }

    public String getDataValue() {
        return this.DataValue;
    }

    public void setDataValue(String DataValue) {
        this.DataValue = DataValue;
    }

    public boolean getDisable() {
        return this.Disable;
    }

    public void setDisable(boolean Disable) {
        this.Disable = Disable;
    }

}
