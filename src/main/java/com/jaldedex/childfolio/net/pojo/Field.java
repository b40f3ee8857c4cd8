package com.jaldedex.childfolio.net.pojo;

import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

/**
 * One custom field: FieldId names the field, DataValue holds its value.
 */
public class Field implements Serializable {
    public int FieldId;
    public String DataValue;

    /**
     * A family member's photo: its field 13, or null.
     */
    public static String photoUrl(FamilyMember member) {
        if (member != null && member.familyMemberfields != null) {
            for (Field field : member.familyMemberfields) {
                if (field.FieldId == 13) {
                    return field.DataValue;
                }
            }
        }
        return null;
    }
}
