package com.jaldedex.childfolio.net.pojo.moment;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

/**
 * A child tagged in a moment.
 */
public class MomentChild implements Serializable {

    @SerializedName("ChildId")
    public String childID;

    public FamilyMember fam_member;

    /**
     * Family member field 13, or null.
     */
    public String getPhotoUrl() {
        return Field.photoUrl(fam_member);
    }
}
