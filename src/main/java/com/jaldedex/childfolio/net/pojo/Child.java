package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

/**
 * A student. Equality is by childID, and a ClassChild with the same childID counts as equal.
 */
public class Child implements Serializable {

    @SerializedName("ChildId")
    public String childID;

    public FamilyMember fam_member;

    /**
     * Family member field 13, or null.
     */
    public String getPhotoUrl() {
        return Field.photoUrl(fam_member);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        String otherID;
        if (o instanceof Child) {
            otherID = ((Child) o).childID;
        } else if (o instanceof ClassChild) {
            otherID = ((ClassChild) o).childID;
        } else {
            return false;
        }
        return childID != null ? childID.equals(otherID) : otherID == null;
    }

    @Override
    public int hashCode() {
        return childID != null ? childID.hashCode() : 0;
    }
}
