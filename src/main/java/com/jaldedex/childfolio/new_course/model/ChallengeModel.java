/*
 * Holds an error code, message and guid beside a list of DataBean records that carry the same
 * field names as ChallengeListModel's plus an int Language. Each class is plain fields with
 * getters and setters and no other logic. The record list borrows its element type from
 * NewCourseIndexModel instead of the nested class declared here.
 */
package com.jaldedex.childfolio.new_course.model;

import java.io.Serializable;
import java.util.List;

public class ChallengeModel implements Serializable {

    private int errorcode;
    private String errormsg;
    private String errorguid;
    private List<DataBean> data;

    public String getErrorguid() {
        return errorguid;
    }

    public void setErrorguid(String errorguid) {
        this.errorguid = errorguid;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields are declared in a different order from ChallengeListModel.DataBean; since access is
     * only through named getters and setters, that order has no effect here.
     */
    public static class DataBean {

        private String LangCollection;
        private String MasterId;
        /**
         * An int that reads 0 when unset; ChallengeListModel.DataBean has no such field, so
         * copying between the two needs a value chosen for it.
         */
        private int Language;
        private String PicUrl;
        private String ThemeName;
        private String ThemeNameEn;
        private String Title;
        private String Type;
        /**
         * An int with no range check; unset it reads 0.
         */
        private int isCollection;
        /**
         * Elements are NewCourseIndexModel.DataBean.ResultBean.LangCollectionListBean, a different
         * class from the LangCollectionListBean below even if their fields match, so instances of
         * one cannot be added to this list.
         */
        private List<NewCourseIndexModel.DataBean.ResultBean.LangCollectionListBean> LangCollectionList;
        /**
         * Theme strings held apart from ThemeName and ThemeNameEn; null when never set.
         */
        private List<String> themelist;

        public String getMasterId() {
            return MasterId;
        }

        public void setMasterId(String MasterId) {
            this.MasterId = MasterId;
        }

        public String getLangCollection() {
            return LangCollection;
        }

        public void setLangCollection(String LangCollection) {
            this.LangCollection = LangCollection;
        }

        public int getLanguage() {
            return Language;
        }

        public void setLanguage(int Language) {
            this.Language = Language;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getThemeName() {
            return ThemeName;
        }

        public void setThemeName(String ThemeName) {
            this.ThemeName = ThemeName;
        }

        public String getThemeNameEn() {
            return ThemeNameEn;
        }

        public void setThemeNameEn(String ThemeNameEn) {
            this.ThemeNameEn = ThemeNameEn;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public List<NewCourseIndexModel.DataBean.ResultBean.LangCollectionListBean> getLangCollectionList() {
            return LangCollectionList;
        }

        public void setLangCollectionList(List<NewCourseIndexModel.DataBean.ResultBean.LangCollectionListBean> LangCollectionList) {
            this.LangCollectionList = LangCollectionList;
        }

        public List<String> getThemelist() {
            return themelist;
        }

        public void setThemelist(List<String> themelist) {
            this.themelist = themelist;
        }

        /**
         * Two-field record with its own setters; the this. prefix is required because each
         * parameter has the same name as the field it sets.
         */
        public static class LangCollectionListBean {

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
}
