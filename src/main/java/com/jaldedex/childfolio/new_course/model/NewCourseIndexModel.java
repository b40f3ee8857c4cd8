/*
 * Holds one page of course entries decoded from a JSON response. The outer object carries the
 * error fields and a data block. The data block carries paging numbers and a list of result
 * entries, and each entry carries its display fields plus a list of language pairs. Every type is
 * a plain holder with get/set pairs and no logic, so each value is exactly what the decoder or a
 * setter wrote. Gson maps JSON keys onto field names, which is why the fields keep the server's
 * capitalisation, and one list field is renamed with an annotation.
 */
package com.jaldedex.childfolio.new_course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewCourseIndexModel implements Serializable {

    /**
     * Null until a response containing a data object is decoded or setData is called, so readers
     * must check it before reaching the result list.
     */
    private DataBean data;

    private String errorguid;

    public String getErrorguid() {
        return errorguid;
    }

    public void setErrorguid(String errorguid) {
        this.errorguid = errorguid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private String errormsg;
    /**
     * Primitive, so a response without an errorcode key reads as 0 rather than null, while
     * errormsg and errorguid stay null.
     */
    private int errorcode;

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

    /**
     * Paging block: the four counts are stored as received, and this class neither computes nor
     * enforces any relation between them.
     */
    public static class DataBean {

        private int pageindex;
        private int pagesize;
        private int recordcount;
        private int pagecount;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list instead, so callers
         * must handle both.
         */
        private List<ResultBean> result;

        public int getPageindex() {
            return pageindex;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }

        public int getPagecount() {
            return pagecount;
        }

        public void setPagecount(int pagecount) {
            this.pagecount = pagecount;
        }

        /**
         * Returns the stored list itself, so changes made through the returned list change this
         * bean.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One course entry. Under Gson's default naming the JSON key of each field is the field
         * name exactly, e.g. PicUrl and Title, so renaming a field changes which key it reads
         * unless a SerializedName is added.
         */
        public static class ResultBean {

            private String PicUrl;
            private String Title;
            /**
             * Type, Status, ContentType, Offline and Language are ints, so each reads 0 when its
             * key is missing; the String fields read null instead.
             */
            private int Type;
            private String Wordlist;
            private String CreateTime;
            private int Status;
            private int ContentType;
            private String BrandName;
            private String BrandNameEn;
            private String AngleName;
            private String AngleNameEn;
            private String Tag;
            private int Offline;
            /**
             * Lower-case unlike its neighbours, so the JSON key it reads is lower-case too.
             */
            private String acttypename;

            private int Language;
            private String MasterId;

            /**
             * Reached through getFormlistid and setFormlistid, whose names differ from the field;
             * Gson fills the field from the key formidlist, not from the accessor names.
             */
            private List<String> formidlist;


            public List<String> getFormlistid() {
                return formidlist;
            }

            public void setFormlistid(List<String> formlistid) {
                formidlist = formlistid;
            }

            public String getMasterId() {
                return MasterId;
            }

            public void setMasterId(String masterId) {
                MasterId = masterId;
            }

            /**
             * The annotation makes Gson read the JSON key LangCollectionList into this field,
             * while Java code reaches it through getLangCollection and setLangCollection.
             */
            @SerializedName("LangCollectionList")
            private List<LangCollectionListBean> LangCollection;

            public List<LangCollectionListBean> getLangCollection() {
                return LangCollection;
            }

            public void setLangCollection(List<LangCollectionListBean> langCollection) {
                LangCollection = langCollection;
            }

            /**
             * Declared after the accessors above, but they map to JSON keys in the same way as the
             * fields at the top.
             */
            private String FirstName;
            private String LastName;
            private String AgeName;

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

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getWordlist() {
                return Wordlist;
            }

            public String getActtypename() {
                return acttypename;
            }

            public void setActtypename(String acttypename) {
                this.acttypename = acttypename;
            }

            public void setWordlist(String Wordlist) {
                this.Wordlist = Wordlist;
            }


            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getLanguage() {
                return Language;
            }

            public void setLanguage(int language) {
                Language = language;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public String getBrandNameEn() {
                return BrandNameEn;
            }

            public void setBrandNameEn(String BrandNameEn) {
                this.BrandNameEn = BrandNameEn;
            }

            public String getAngleName() {
                return AngleName;
            }

            public void setAngleName(String AngleName) {
                this.AngleName = AngleName;
            }

            public String getAngleNameEn() {
                return AngleNameEn;
            }

            public void setAngleNameEn(String AngleNameEn) {
                this.AngleNameEn = AngleNameEn;
            }

            public String getTag() {
                return Tag;
            }

            public void setTag(String Tag) {
                this.Tag = Tag;
            }

            public int getOffline() {
                return Offline;
            }

            public void setOffline(int offline) {
                Offline = offline;
            }

            public int getContentType() {
                return ContentType;
            }

            public void setContentType(int ContentType) {
                this.ContentType = ContentType;
            }

            public String getFirstName() {
                return FirstName;
            }

            public void setFirstName(String FirstName) {
                this.FirstName = FirstName;
            }

            public String getLastName() {
                return LastName;
            }

            public void setLastName(String LastName) {
                this.LastName = LastName;
            }

            public String getAgeName() {
                return AgeName;
            }

            public void setAgeName(String AgeName) {
                this.AgeName = AgeName;
            }

            /**
             * Held as an int, not a boolean, so whatever integer the response sends is kept
             * unchanged.
             */
            private int isCollection;

            /**
             * Starts false and keeps that value when the JSON has no isPrivate key, because the
             * implicit no-arg constructor runs this initializer before decoding.
             */
            private boolean isPrivate = false;

            public boolean isPrivate() {
                return isPrivate;
            }

            public void setPrivate(boolean aPrivate) {
                isPrivate = aPrivate;
            }

            public int getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(int isCollection) {
                this.isCollection = isCollection;
            }

            /**
             * Gson reads the key zCount, while the accessors spell it with a capital Z as
             * getZCount and setZCount.
             */
            private int zCount;

            public int getZCount() {
                return zCount;
            }

            public void setZCount(int zCount) {
                this.zCount = zCount;
            }

            /**
             * Null when the response has no themelist key; the getter returns the stored list
             * without copying it.
             */
            private List<String> themelist;

            public List<String> getThemelist() {
                return themelist;
            }

            public void setThemelist(List<String> themelist) {
                this.themelist = themelist;
            }

            /**
             * Each element pairs a MasterId with a Language value; ResultBean itself also has
             * fields with these two names, kept separately from this list.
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
}
