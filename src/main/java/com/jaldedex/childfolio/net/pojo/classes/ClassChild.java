package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

/**
 * A student's membership in a class.
 */
public class ClassChild implements Serializable {

    @SerializedName("ChildId")
    public String childID;

    public FamilyMember fam_member;

    @SerializedName("Disable")
    public boolean disable;

    /**
     * A child that is not disabled is active.
     */
    public boolean isActive() {
        return !disable;
    }

    /**
     * Family member field 13, or null.
     */
    public String getPhotoUrl() {
        return Field.photoUrl(fam_member);
    }
}
