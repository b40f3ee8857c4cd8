package com.jaldedex.childfolio.dao.entity;

/**
 * Stored form of a FamilyMember: its id and the two names. It has no table of its own.
 */
public class DBFamilyMember {

    public String familyID;
    public String firstName;
    public String lastName;

    public DBFamilyMember() {
    }

}
