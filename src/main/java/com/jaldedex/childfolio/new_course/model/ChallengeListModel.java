/*
 * Holds a Serializable value of an int error code, message and guid strings, and a list of
 * DataBean records, each with MasterId, LangCollection, Title, PicUrl, Type and theme-name
 * strings, an int isCollection, a list of MasterId/Language pairs and a list of theme strings. All
 * members are fields with paired getters and setters and no other logic.
 */
package com.jaldedex.childfolio.new_course.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a declared serialVersionUID, so Java computes one from the class
 * shape; adding or removing a field changes it, and earlier serialized copies no longer read back.
 */
public class ChallengeListModel implements Serializable {

    private int errorcode;
    private String errormsg;
    private String errorguid;
    /**
     * For writing to succeed, the list object stored here and every element must be serializable;
     * DataBean and its nested LangCollectionListBean both implement Serializable.
     */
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

    public static class DataBean implements Serializable {

        private String MasterId;
        private String LangCollection;
        private String Title;
        private String PicUrl;
        /**
         * A String here, unlike the int type in ActivityInfoModel's ResultBean, so it is compared
         * as text.
         */
        private String Type;
        private String ThemeName;
        private String ThemeNameEn;
        private int isCollection;
        private List<LangCollectionListBean> LangCollectionList;
        /**
         * A plain list of strings, separate from ThemeName and ThemeNameEn; setting one does not
         * fill the other.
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

        public List<LangCollectionListBean> getLangCollectionList() {
            return LangCollectionList;
        }

        public void setLangCollectionList(List<LangCollectionListBean> LangCollectionList) {
            this.LangCollectionList = LangCollectionList;
        }
        public List<String> getThemelist() {
            return themelist;
        }

        public void setThemelist(List<String> themelist) {
            this.themelist = themelist;
        }

        /**
         * Same fields as the nested records in ActivityInfoModel but its own type, implementing
         * Serializable so it can sit inside a serialized DataBean.
         */
        public static class LangCollectionListBean implements Serializable {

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
