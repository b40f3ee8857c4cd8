package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

/**
 * Links a user account to the student it belongs to.
 */
public class UserLink implements Serializable {

    @SerializedName("LinkEntityId")
    public String linkEntityID;

    @SerializedName("fam_member")
    public FamilyMember familyMember;
}
