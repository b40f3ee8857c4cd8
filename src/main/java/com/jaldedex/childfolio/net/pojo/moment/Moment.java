/*
 * Represents one moment as Gson maps it from JSON: its text and media, counts, status flags,
 * creator and class, plus lists of comments, likes, notes, children, skill ratings, tags and
 * topics. Skill ratings can be grouped by skill id with getAllMomentMap, or reduced to one per
 * skill with getUnDuplicateSkill, which caches its result. The fields after the constructors carry
 * no @SerializedName, so Gson maps them under their Java names.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBMoment;
import com.jaldedex.childfolio.net.pojo.Topic;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.PersonalNote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Moment implements Serializable {
    public static final long serialVersionUID = 536871008L;

    @SerializedName("MomentId")
    public String objectID;
    @SerializedName("CounterVersion")
    public String counterVersion;

    @SerializedName("PrivateNote")
    public String momentPrivateNote;
    @SerializedName("MomentType")
    public String momentType;
    @SerializedName("MomentCaption")
    public String momentCaption;
    @SerializedName("MomentProject")
    public String momentProject;
    @SerializedName("StringValue1")
    public String stringValue1;
    @SerializedName("StringValue2")
    public String stringValue2;
    @SerializedName("StringValue3")
    public String stringValue3;
    @SerializedName("StringValue4")
    public String stringValue4;
    @SerializedName("NumberValue1")
    public String numberValue1;
    @SerializedName("NumberValue2")
    public String numberValue2;
    @SerializedName("NumberValue3")
    public String numberValue3;
    @SerializedName("NumberValue4")
    public String numberValue4;

    @SerializedName("DateTimeEnd")
    public String dateTimeEnd;
    @SerializedName("DateTimeStart")
    public String dateTimeStart;

    //创建日期
    @SerializedName("CreatedAt")
    public String createdAt;
    //发布日期
    @SerializedName("PublishedTime")
    public String publishedTime;
    @SerializedName("AudioAnnotationURL")
    public String audioAnnotationURL;

    @SerializedName("VideoURL")
    public String videoURL;
    @SerializedName("VideoThumbnailURL")
    public String videoThumbnailURL;
    @SerializedName("PictureURLs")
    public String pictureURL;
    @SerializedName("PictureThumbnailURLs")
    public String pictureThumbnailURL;

    @SerializedName("PublicCommentsCount")
    public int publicCommentsCount;
    @SerializedName("PrivateCommentsCount")
    public int privateCommentsCount;

    @SerializedName("LikesCount")
    public int childFolioMomentLikesCount;
    @Expose
    public int isLike = -1;
    @SerializedName("Status")
    public String status;
    @SerializedName("IsPrivate")
    public boolean isPrivate;
    @SerializedName("IsDraft")
    public boolean isDraft;

    @SerializedName("ReadOnly")
    public int readOnly;

    /**
     * Treats any positive readOnly as true, and zero or negative as false. The result is never
     * null despite the boxed type.
     */
    public Boolean getReadOnly() {
        if (readOnly > 0) return true;
        return false;
    }

    @SerializedName("ClassId")
    public String classroomID;
    @SerializedName("CreatorId")
    public String creatorID;
    @SerializedName("StudentId")
    public String studentID;
    @SerializedName("deleteMoment")
    public boolean deleteMoment;

    @SerializedName("cus_user")
    public CusUser cusUser;

    @SerializedName("childfolio_momentcomment")
    public List<MomentComment> childFolioMomentComment;
    public List<MomentComment> getChildFolioMomentComment(){
       return  childFolioMomentComment;
    }

    @SerializedName("childfolio_momentlike")
    public List<MomentLike> childfolio_momentlikes;

    @SerializedName("childfolio_momentpersonalnotes")
    public List<PersonalNote> momentPersonalNotes;

    @SerializedName("childfolio_momentchildren")
    public List<MomentChild> childFolioMomentChildren;

    /**
     * Builds a new MomentChildUser on each call. objectID is set only when studentID is non-empty,
     * and familyMember only when fam_member is non-null; otherwise both keep their defaults.
     */
    public MomentChildUser getMomentChildUser(){
        MomentChildUser studentMomentChild = new MomentChildUser();

        if(!TextUtils.isEmpty(studentID)){
            studentMomentChild.objectID = studentID;
        }

        if(fam_member!=null){
            studentMomentChild.familyMember = fam_member;
        }

        return  studentMomentChild;
    }

    @SerializedName("childfolio_momentskillratings")
    public List<MomentSkill> childFolioMomentSkill;

    /**
     * Filled once by getUnDuplicateSkill and not reset by this class, so once it exists, later
     * changes to childFolioMomentSkill are not reflected.
     */
    private List<MomentSkill> unDuplicateSkill;

    /**
     * Returns null, not an empty map, when there are no ratings. Each skill id maps to its ratings
     * in list order: ratings A1, B1, A2 give A→[A1, A2] and B→[B1]. Key order is unspecified
     * because the map is a HashMap.
     */
    public Map<String, List<MomentSkill>> getAllMomentMap() {
        if (childFolioMomentSkill != null && childFolioMomentSkill.size() > 0) {
            Map<String, List<MomentSkill>> map = new HashMap<>();

            for (MomentSkill momentSkill : childFolioMomentSkill) {
                List<MomentSkill> list = map.get(momentSkill.skillId);
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(momentSkill);
                    map.put(momentSkill.skillId, list);
                } else {
                    list.add(momentSkill);
                }
            }

            return map;
        } else {
            return null;
        }
    }

    /**
     * Keeps one rating per skill id: the first one seen, unless a later one has an empty
     * ratingGuideId, which replaces it. For A(g1), A(""), A(g2) the result holds A(""); for A(g1),
     * A(g2) it holds A(g1). The list is never null, and its order is unspecified.
     */
    public List<MomentSkill> getUnDuplicateSkill() {
        if (unDuplicateSkill == null) {
            unDuplicateSkill = new ArrayList<>();
            if (childFolioMomentSkill != null && childFolioMomentSkill.size() > 0) {
                Map<String, MomentSkill> map = new HashMap<>();

                for (MomentSkill mSkill : childFolioMomentSkill) {
                    MomentSkill m = map.get(mSkill.skillId);
                    // An entry without a rating guide always takes over the slot, so among several
                    // such entries the last one wins.
                    if (m == null || TextUtils.isEmpty(mSkill.ratingGuideId)) {
                        m = mSkill;
                    }

                    map.put(mSkill.skillId, m);
                }

                unDuplicateSkill.addAll(map.values());
            }
        }
        return unDuplicateSkill;
    }

    @SerializedName("childfolio_class")
    public ClassName childfolio_class;
    public   static class ClassName implements Serializable{
        public String ClassName;
        public   ProviderName pro_provider;
    }
    public   static class ProviderName implements Serializable{
        public String ProviderName ;
    }
    @SerializedName("childfolio_momenttags")
    public List<Tag> childfolioMomentTags;

    @SerializedName("childfolio_momenttopics")
    public List<Topic> childfolioTopicList;

    public FamilyMember fam_member;

    public Moment() {

    }

    public Moment(DBMoment dbMoment) {

    }


    public DBMoment getDBMoment() {
        return new DBMoment();
    }


    public String translateString;
    public String shareTitle;
    public String shareContent;
    public String shareUrl ;
    public String shareWechatUrl;
    public String shareImage;
    public boolean isTranslate;
    public boolean isLongClick;
    public String MasterId;
}
