/*
 * Carries a family member from JSON and converts to and from a DB row that keeps only the family
 * id and the first and last names.
 */
package com.jaldedex.childfolio.net.pojo.family;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBFamilyMember;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.Student;

import java.io.Serializable;
import java.util.List;

public class FamilyMember implements Serializable {
    public static final long serialVersionUID = 536871008L;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;
    @SerializedName("MiddleInitial")
    public String middleInitial;

    @SerializedName("Gender")
    public String gender;

    @SerializedName("FamilyId")
    public String familyID;

    @SerializedName("fam_memberfields")
    public List<Field> familyMemberfields;

    @SerializedName("childfolio_student")
    public Student student;


    /**
     * Only firstName is replaced by "" when null. lastName is copied as it is and may stay null,
     * and every other field stays unset.
     */
    public FamilyMember(DBFamilyMember dbFamilyMember) {
        this.familyID = dbFamilyMember.familyID;
        if (dbFamilyMember.firstName != null) {
            this.firstName = dbFamilyMember.firstName;
        } else {
            this.firstName = "";
        }

        this.lastName = dbFamilyMember.lastName;
    }

    /**
     * Writes firstName as held, which is never null when this object came from the DB constructor.
     * Gender, middle initial, member fields and student are not stored.
     */
    public DBFamilyMember getDBFamilyMember() {
        DBFamilyMember dbFamilyMember = new DBFamilyMember();
        dbFamilyMember.familyID = this.familyID;
        dbFamilyMember.firstName = this.firstName;
        dbFamilyMember.lastName = this.lastName;
        return dbFamilyMember;
    }

}
