package com.jaldedex.childfolio.net.pojo.moment;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a moment. A comment by a student carries studentID and familyMember, one by a
 * teacher or parent carries user. replyComment holds the comment replied to.
 */
public class MomentComment implements Serializable {
    @SerializedName("CommentId")
    public String objectID;
    @SerializedName("Comment")
    public String comment;
    @SerializedName("AudioCommentURL")
    public String audioCommentURL;
    @SerializedName("IsPrivate")
    public boolean isPrivate;
    @SerializedName("CreatedAt")
    public String createdAt;
    @SerializedName("StudentId")
    public String studentID;

    public String UserId;
    public String ReplyCommentId;

    @SerializedName("cus_user")
    public CusUser user;

    @SerializedName("fam_member")
    public FamilyMember familyMember;

    public List<ReplyComment> replyComment;

    public boolean isTranslate;
    public String translateString;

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

    public static class ReplyComment implements Serializable {
        public CusUser cus_user;
    }
}
