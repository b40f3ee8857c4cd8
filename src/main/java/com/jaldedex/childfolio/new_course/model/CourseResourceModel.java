/*
 * Holds one activity's details in a plain mutable object that can be built in a single constructor
 * call or field by field through setters. Its list of language pairs reuses ActivityInfoModel's
 * ResultBean.LangCollectionListBean, and a separate nested LangCollectionListBeanX with the same
 * two fields sits alongside.
 */
package com.jaldedex.childfolio.new_course.model;

import java.util.List;

public class CourseResourceModel {
    private String actsubtitle;
    private String title;
    private String  affordMaterial;
    private String  oneselfMaterial;
    private String activitiesid;
    private String masterid;
    private int  isCollection;
    private String  AngleName;
    /**
     * Typed to ActivityInfoModel's nested record, so a list of
     * ActivitieslistBean.LangCollectionListBeanX cannot be passed here without conversion.
     */
    private List<ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean> LangCollectionList;

    /**
     * Parameter order is not field order: the list comes seventh, before isCollection and
     * AngleName. A call new CourseResourceModel(s, t, a, o, id, m, list, 1, n) sets isCollection
     * to 1 and AngleName to n, and the list is stored without copying.
     */
    public CourseResourceModel(String actsubtitle, String title, String affordMaterial, String oneselfMaterial, String activitiesid, String masterid, List<ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean> langCollectionList, int isCollection,String AngleName) {
        this.actsubtitle = actsubtitle;
        this.title = title;
        this.affordMaterial = affordMaterial;
        this.oneselfMaterial = oneselfMaterial;
        this.activitiesid = activitiesid;
        this.masterid = masterid;
        this.LangCollectionList = langCollectionList;
        this.isCollection = isCollection;
        this.AngleName = AngleName;
    }

    /**
     * Leaves every String and the list null and isCollection 0 until setters run.
     */
    public CourseResourceModel() {

    }

    public String getAngleName() {
        return AngleName;
    }

    public void setAngleName(String angleName) {
        AngleName = angleName;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public List<ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean> getLangCollectionList() {
        return LangCollectionList;
    }

    public void setLangCollectionList(List<ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean> langCollectionList) {
        LangCollectionList = langCollectionList;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getActivitiesid() {
        return activitiesid;
    }

    public void setActivitiesid(String activitiesid) {
        this.activitiesid = activitiesid;
    }

    public String getActsubtitle() {
        return actsubtitle;
    }

    public void setActsubtitle(String actsubtitle) {
        this.actsubtitle = actsubtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAffordMaterial() {
        return affordMaterial;
    }

    public void setAffordMaterial(String affordMaterial) {
        this.affordMaterial = affordMaterial;
    }

    public String getOneselfMaterial() {
        return oneselfMaterial;
    }

    public void setOneselfMaterial(String oneselfMaterial) {
        this.oneselfMaterial = oneselfMaterial;
    }

    /**
     * Separate from the element type of LangCollectionList above, so instances of this class
     * cannot go into that list.
     */
    public static class LangCollectionListBeanX {

        private String MasterId;
        private int Language;

        public String getMasterId() {
            return MasterId;
        }

        public void setMasterId(String MasterId) {
            this.MasterId = MasterId;
        }

        public int getLanguage() {
            return Language;
        }

        public void setLanguage(int Language) {
            this.Language = Language;
        }
    }
}
