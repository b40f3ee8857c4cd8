package com.jaldedex.childfolio.net.pojo.moment;

import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

/**
 * The student who created a moment, built by Moment.getMomentChildUser.
 */
public class MomentChildUser {

    public String objectID;

    public FamilyMember familyMember;

    public MomentChildUser() {
    }

    /**
     * Family member field 13, or null.
     */
    public String getPhotoUrl() {
        if (familyMember != null && familyMember.familyMemberfields != null) {
            for (Field field : familyMember.familyMemberfields) {
                if (field.FieldId == 13) {
                    return field.DataValue;
                }
            }
        }
        return null;
    }
}
