/*
 * Holds a moment being created or edited, in two separate forms. setMomentRequestDetail copies a
 * Moment into the public fields, and setMomentRequestSkill then builds ratings from the childId
 * list that call set, so the two must run in that order. The long constructor instead writes its
 * arguments into form2, which alone becomes the network body. The public fields feed hasMustParams
 * and the whole-object JSON that getDBMomentEditRequest produces for local storage.
 */
package com.jaldedex.childfolio.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.jaldedex.childfolio.net.CFBaseRequest;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.PersonalNote;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * H5编辑保存操作大对象封装
 */
public class MomentEditRequest extends CFBaseRequest {
    public String status;
    public List<String> childId;
    public long totalByte;
    public List<PersonalNote> PersonalNote;
    /**
     * Starts as an empty list so hasMustParams can call size() on a fresh object.
     */
    public List<LocalImageHelper.LocalFile> localFiles = new ArrayList<>();
    public String pictureURLs = "";
    public List<String> tagId;
    public boolean isUploadFailure = false;
    public String audioAnnotationURL = "";
    public String publishedTime;
    public List<RatingGuideEntry> momentSkillRating;
    public long currentByte;
    public String momentType;
    public String videoThumbnailURL = "";
    public String videoProgress;// 测试中保存这个字段
    public boolean isChoosed;
    public int Duration;
    public boolean isEdit;
    public String videoURL = "";
    public String pictureThumbnailURLs = "";
    /**
     * -1 marks a request without an ID; getDBMomentEditRequest then uses the current time instead.
     */
    public Long requestId = -1L;
    public String momentId;
    public boolean isNotChoosed;
    public String momentCaption;
    public String classId;//编辑时候用到
    public String privateNote;//编辑时候用到
    public boolean isPrivate;//编辑时候用到
    public boolean isDraft;//编辑时候用到
    public String objectId;
    public String MasterId; //是否为作品展示的母节点
    public Moment moment;//保存为草稿传的字段moment对象

    /**
     * Keys are the JSON property names of the network body. Only the long constructor fills it, so
     * a request built with the no-argument constructor sends {}.
     */
    public Map<String, Object> form2 = new HashMap<>();

    public void setUploadFailure(boolean uploadFailure) {
        isUploadFailure = uploadFailure;
    }

    /**
     * 请将详情中的参数复制到当前Bean中
     *
     * @param moment
     */
    public void setMomentRequestDetail(Moment moment) {
        // Media URLs are overwritten only by non-empty values, so a missing one keeps its current
        // value, an empty string by default; the fields after them are copied even when null.
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            this.audioAnnotationURL = moment.audioAnnotationURL;
        }
        if (!TextUtils.isEmpty(moment.videoThumbnailURL)) {
            this.videoThumbnailURL = moment.videoThumbnailURL;
        }
        if (!TextUtils.isEmpty(moment.videoURL)) {
            this.videoURL = moment.videoURL;
        }
        if (!TextUtils.isEmpty(moment.pictureURL)) {
            this.pictureURLs = moment.pictureURL;
        }
        if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            this.pictureThumbnailURLs = moment.pictureThumbnailURL;
        }
        this.momentType = moment.momentType;
        this.momentCaption = moment.momentCaption;
        this.privateNote = moment.momentPrivateNote;// 编辑时候用到
        this.publishedTime = moment.publishedTime;// 编辑时候用到
        this.momentId = moment.objectID;// 编辑时候用到
        this.isPrivate = moment.isPrivate;
        this.isDraft = moment.isDraft;
        this.classId = moment.classroomID;
        this.MasterId = moment.MasterId;
        this.PersonalNote = moment.momentPersonalNotes;
        // An empty children list yields an empty childId, while a null one leaves childId
        // unchanged.
        if (null != moment.childFolioMomentChildren) {
            List<String> stringList = new ArrayList<>();
            for (MomentChild momentChild : moment.childFolioMomentChildren) {
                stringList.add(momentChild.childID);
            }
            this.childId = stringList;
        }
        // An empty or null tag list leaves tagId unchanged.
        if (null != moment.childfolioMomentTags && moment.childfolioMomentTags.size() > 0) {
            List<String> tempMomentTagID = new ArrayList<>();
            for (Tag tag : moment.childfolioMomentTags) {
                tempMomentTagID.add(tag.objectID);
            }
            this.tagId = tempMomentTagID;
        }
    }

    /**
     * 为每个孩子生成评分条目；孩子没有对应技能时，按所有技能生成空条目
     *
     * @param moment
     */
    public void setMomentRequestSkill(Moment moment) {
        // Does nothing when the moment has no skills or childId is null or empty, so
        // momentSkillRating keeps its old value. contains() relies on RatingGuideEntry.equals,
        // which compares only skill and child IDs, so the first entry for each pair wins.
        if (null != moment.childFolioMomentSkill) {
            List<RatingGuideEntry> ratingGuideEntries = new ArrayList<>();
            if (null != this.childId && this.childId.size() > 0) {
                for (String id : this.childId) {
                    boolean noSkillForChild = true;
                    for (MomentSkill momentSkill : moment.childFolioMomentSkill) {
                        if (id.equals(momentSkill.childId)) {
                            if (!ratingGuideEntries.contains(momentSkill.getRatingGuideEntry())) {
                                ratingGuideEntries.add(momentSkill.getRatingGuideEntry());
                            }
                            noSkillForChild = false;
                        }
                    }
                    // Example: with children A and B and skills (s1, A) and (s2, A), A gets both
                    // skills' own entries, while B matches none and gets blank entries (s1, B) and
                    // (s2, B) with no guide or rule.
                    if (noSkillForChild) {
                        for (MomentSkill momentSkill : moment.childFolioMomentSkill) {
                            RatingGuideEntry entry = new RatingGuideEntry();
                            entry.skillID = momentSkill.skillId;
                            entry.childID = id;
                            if (!ratingGuideEntries.contains(entry)) {
                                ratingGuideEntries.add(entry);
                            }
                        }
                    }
                }
                this.momentSkillRating = ratingGuideEntries;
            }
        }
    }

    public MomentEditRequest() {
    }

    /**
     * Stores every argument in form2 under its JSON key, nulls included, and leaves the public
     * fields at their defaults, so hasMustParams does not see these values and
     * getDBMomentEditRequest sees them only inside form2.
     */
    public MomentEditRequest(String classId, String momentCaption, String momentType, boolean isPrivate, boolean isDraft,
                             List<String> pictureUrl, List<String> pictureThumbnailUrl,
                             String videoUrl, String videoThumbnailUrl, String audioAnnotationUrl,
                             String privateNote, String publishedTime,
                             List<String> childId, List<String> tagId,
                             List<String> momentSkillRating, String status,
                             boolean isUploadFailure, String objectId,int Duration,String MasterId,List<PersonalNote> PersonalNote) {
        form2.put("classId", classId);
        form2.put("momentCaption", momentCaption);
        form2.put("momentType", momentType);
        form2.put("isPrivate", isPrivate);
        form2.put("isDraft", isDraft);
        form2.put("pictureURLs", pictureUrl);
        form2.put("pictureThumbnailURLs", pictureThumbnailUrl);
        form2.put("videoURL", videoUrl);
        form2.put("videoThumbnailURL", videoThumbnailUrl);
        form2.put("audioAnnotationURL", audioAnnotationUrl);
        form2.put("privateNote", privateNote);
        form2.put("publishedTime", publishedTime);
        form2.put("childId", childId);
        form2.put("tagId", tagId);
        form2.put("momentSkillRating", momentSkillRating);
        form2.put("status", status);
        form2.put("isUploadFailure", isUploadFailure);
        form2.put("objectId", objectId);
        form2.put("Duration", Duration);
        form2.put("MasterId", MasterId);
        form2.put("PersonalNote", PersonalNote);
    }

    public boolean hasMustParams() {
        // A pending local file is enough; otherwise the caption or any picture, audio or video URL
        // must be non-empty. Flags, children, tags and ratings never count.
        if (this.localFiles.size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(momentCaption)
                || !TextUtils.isEmpty(this.pictureThumbnailURLs)
                || !TextUtils.isEmpty(this.pictureURLs)
                || !TextUtils.isEmpty(this.audioAnnotationURL)
                || !TextUtils.isEmpty(this.videoURL)) {
            return true;
        }
        return false;
    }


    /**
     * 把请求体对象
     * 转换成 json格式的string
     *
     * @return
     */
    public RequestBody getRequestBody() {
        // The body is built from form2 only, never from the public fields.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                getJsonFromString());
    }

    private String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form2);
    }

    public DBMomentEditRequest getDBMomentEditRequest() {
        DBMomentEditRequest dbMomentEditRequest = new DBMomentEditRequest();
        // requestId must be non-null, since comparing it with -1 unboxes it. The generated time is
        // not stored back, so two calls on a request without an ID give different IDs.
        dbMomentEditRequest.requestId = requestId != -1 ? requestId : System.currentTimeMillis();
        // Serializes the whole object, form2 and the nested moment included.
        String momentRequestJson = new Gson().toJson(this);
        LogUtils.e(momentRequestJson);
        dbMomentEditRequest.momentRequestJson = momentRequestJson;
        return dbMomentEditRequest;
    }
}
