/*
 * Holds a mutable tree of plain values: an int error code, a message string and a guid string
 * beside one DataBean, which carries a single ResultBean record plus lists of form, theme,
 * activity-type and activity records. Every class here is fields with paired getters and setters
 * and no other logic, so nothing is validated, derived or defaulted beyond Java's own rules: unset
 * ints read 0 and unset references read null. Setters store the references they are given, so a
 * list passed in stays shared with the caller. ResultBean and ActivitieslistBean each also hold a
 * list of small records pairing a MasterId string with an int Language.
 */
package com.jaldedex.childfolio.new_course.model;

import java.util.List;

/**
 * Top-level holder whose error fields and data are set independently; nothing here ties a null
 * data to a particular errorcode, so callers must check both on their own.
 */
public class ActivityInfoModel {

    /**
     * Primitive int, so it reads 0 until setErrorcode runs; getErrorcode cannot tell an explicit 0
     * from a value that was never set.
     */
    private int errorcode;
    private String errormsg;
    private String errorguid;
    /**
     * Null until setData is called, so a chain such as getData().getResult() throws
     * NullPointerException while it is still unset.
     */
    private DataBean data;

    public String getErrorguid() {
        return errorguid;
    }

    /**
     * Accepts any string, including null; no format is checked.
     */
    public void setErrorguid(String errorguid) {
        this.errorguid = errorguid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * Groups five members that are set one by one and never derived from each other; any of the
     * lists may be null, empty or of any length, and each keeps whatever order its setter
     * received.
     */
    public static class DataBean {

        private ResultBean result;
        private List<FormlistBean> formlist;
        private List<ThemelistBean> themelist;
        private List<ActtypelistBean> acttypelist;
        /**
         * Activity records here are ActivitieslistBean, a separate type from ResultBean even
         * though both have title, picurl and status fields.
         */
        private List<ActivitieslistBean> activitieslist;

        /**
         * Returns the single ResultBean, or null when setResult was not called.
         */
        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public List<FormlistBean> getFormlist() {
            return formlist;
        }

        /**
         * Stores the caller's list itself, not a copy: adding to that list later also changes what
         * getFormlist returns, and the same holds for the other list setters here.
         */
        public void setFormlist(List<FormlistBean> formlist) {
            this.formlist = formlist;
        }

        public List<ThemelistBean> getThemelist() {
            return themelist;
        }

        public void setThemelist(List<ThemelistBean> themelist) {
            this.themelist = themelist;
        }

        public List<ActtypelistBean> getActtypelist() {
            return acttypelist;
        }

        public void setActtypelist(List<ActtypelistBean> acttypelist) {
            this.acttypelist = acttypelist;
        }

        /**
         * Returns null when setActivitieslist was never called, so a for-each over the result
         * needs a null check first.
         */
        public List<ActivitieslistBean> getActivitieslist() {
            return activitieslist;
        }

        public void setActivitieslist(List<ActivitieslistBean> activitieslist) {
            this.activitieslist = activitieslist;
        }

        /**
         * One flat record of strings, ints and Object-typed fields with no rule linking them; for
         * example setting folderlevel2 leaves level2 untouched, so related fields must be kept in
         * step by the caller.
         */
        public static class ResultBean {

            private String masterid;

            public String getMasterid() {
                return masterid;
            }

            public void setMasterid(String masterid) {
                this.masterid = masterid;
            }


            public String getLangcollection() {
                return langcollection;
            }

            public void setLangcollection(String langcollection) {
                this.langcollection = langcollection;
            }

            /**
             * Declared after its accessors, which Java allows because a field is visible
             * throughout its class body; moving it changes nothing.
             */
            private String langcollection;

            /**
             * Separate from masterid: setting one never changes the other, so code reading
             * masterid2 sees null unless setMasterid2 was called.
             */
            private String masterid2;
            /**
             * Level 1 is stored as an int plus a String, while levels 2 and 3 below pair an int
             * with an Object, so their getters need a cast or instanceof check before use.
             */
            private int folderlevel1;
            private String level1;
            private int customerid;
            private String customername;
            private String title;
            /**
             * Stored as a plain string; nothing here checks its form or builds it from other
             * fields.
             */
            private String picurl;
            private int type;
            private String wordlist;
            /**
             * Times are strings, not date types, so no parsing or ordering happens here;
             * createtime, uptime, pubtime and removetime may hold any text or null.
             */
            private String createtime;
            private String uptime;
            private String pubtime;
            private String removetime;
            /**
             * ispublic, status, language and the other ints below default to 0 and accept any int;
             * no allowed values are defined in this class.
             */
            private int ispublic;
            private int status;
            private int language;
            private int createuser;
            /**
             * Capitalised field names; their setters take lowercase parameters, so a plain
             * assignment such as AgeId = ageId reaches the field without this.
             */
            private int AgeId;
            private String AgeName;
            private String AgeNameEn;
            /**
             * Two independent ints; no check orders them, so age1 may be set larger than age2, and
             * both read 0 when unset.
             */
            private int age1;
            private int age2;
            private int ischarge;
            private int sortnum;
            private int lsbrandid;
            private int lsangleid;
            private String target;
            /**
             * Typed as Object, like introspection, homeeducation, observe and the level2, level3,
             * level2en and level3en fields: the setter accepts any value and the getter returns it
             * uncast, so a wrong type only shows up when a caller casts it.
             */
            private Object sample;
            /**
             * content, target and tag are free strings with no length or format limit applied
             * here.
             */
            private String content;
            private String tag;
            private int offline;
            /**
             * Plain int with no unit or range check; negative values are stored as given.
             */
            private int price;
            private Object introspection;
            private Object homeeducation;
            private Object observe;
            private String affordmaterial;
            private String oneselfmaterial;
            private int contenttype;
            private String firstname;
            private String lastname;
            /**
             * An int rather than a boolean, so any int value is stored; nothing here limits it to
             * two states.
             */
            private int isCollection;
            /**
             * Its accessors getLeve1en and setLeve1en use this exact spelling, which callers must
             * match; the level-2 and level-3 counterparts below are named level2en and level3en
             * and typed Object.
             */
            private String leve1en;
            private Object level2en;
            private Object level3en;
            /**
             * BrandName and AngleName are stored apart from lsbrandid and lsangleid; setting an id
             * does not fill any name field.
             */
            private String BrandName;
            private String BrandNameEn;
            private String AngleName;
            private String AngleNameEn;
            /**
             * Unset folder levels read 0, so a 0 here cannot be told apart from a level that was
             * never set.
             */
            private int folderlevel2;
            private Object level2;
            private int folderlevel3;
            private Object level3;
            /**
             * Each element pairs a MasterId string with an int Language; this list and the
             * langcollection string are separate fields, so updating one leaves the other as it
             * was.
             */
            private List<LangCollectionListBean> LangCollectionList;

            public String getMasterid2() {
                return masterid2;
            }

            public void setMasterid2(String masterid2) {
                this.masterid2 = masterid2;
            }

            public int getFolderlevel1() {
                return folderlevel1;
            }

            public void setFolderlevel1(int folderlevel1) {
                this.folderlevel1 = folderlevel1;
            }

            public String getLevel1() {
                return level1;
            }

            public void setLevel1(String level1) {
                this.level1 = level1;
            }

            public int getFolderlevel2() {
                return folderlevel2;
            }

            public void setFolderlevel2(int folderlevel2) {
                this.folderlevel2 = folderlevel2;
            }

            public Object getLevel2() {
                return level2;
            }

            public void setLevel2(Object level2) {
                this.level2 = level2;
            }

            public int getFolderlevel3() {
                return folderlevel3;
            }

            public void setFolderlevel3(int folderlevel3) {
                this.folderlevel3 = folderlevel3;
            }

            public Object getLevel3() {
                return level3;
            }

            public void setLevel3(Object level3) {
                this.level3 = level3;
            }

            public int getCustomerid() {
                return customerid;
            }

            public void setCustomerid(int customerid) {
                this.customerid = customerid;
            }

            public String getCustomername() {
                return customername;
            }

            public void setCustomername(String customername) {
                this.customername = customername;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getWordlist() {
                return wordlist;
            }

            public void setWordlist(String wordlist) {
                this.wordlist = wordlist;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getUptime() {
                return uptime;
            }

            public void setUptime(String uptime) {
                this.uptime = uptime;
            }

            public String getPubtime() {
                return pubtime;
            }

            public void setPubtime(String pubtime) {
                this.pubtime = pubtime;
            }

            public String getRemovetime() {
                return removetime;
            }

            public void setRemovetime(String removetime) {
                this.removetime = removetime;
            }

            public int getIspublic() {
                return ispublic;
            }

            public void setIspublic(int ispublic) {
                this.ispublic = ispublic;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getLanguage() {
                return language;
            }

            public void setLanguage(int language) {
                this.language = language;
            }

            public int getCreateuser() {
                return createuser;
            }

            public void setCreateuser(int createuser) {
                this.createuser = createuser;
            }

            public int getAgeId() {
                return AgeId;
            }

            public void setAgeId(int ageId) {
                AgeId = ageId;
            }

            public String getAgeName() {
                return AgeName;
            }

            public void setAgeName(String ageName) {
                AgeName = ageName;
            }

            public String getAgeNameEn() {
                return AgeNameEn;
            }

            public void setAgeNameEn(String ageNameEn) {
                AgeNameEn = ageNameEn;
            }

            public int getAge1() {
                return age1;
            }

            public void setAge1(int age1) {
                this.age1 = age1;
            }

            public int getAge2() {
                return age2;
            }

            public void setAge2(int age2) {
                this.age2 = age2;
            }

            public int getIscharge() {
                return ischarge;
            }

            public void setIscharge(int ischarge) {
                this.ischarge = ischarge;
            }

            public int getSortnum() {
                return sortnum;
            }

            public void setSortnum(int sortnum) {
                this.sortnum = sortnum;
            }

            public int getLsbrandid() {
                return lsbrandid;
            }

            public void setLsbrandid(int lsbrandid) {
                this.lsbrandid = lsbrandid;
            }

            public int getLsangleid() {
                return lsangleid;
            }

            public void setLsangleid(int lsangleid) {
                this.lsangleid = lsangleid;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public Object getSample() {
                return sample;
            }

            public void setSample(Object sample) {
                this.sample = sample;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getOffline() {
                return offline;
            }

            public void setOffline(int offline) {
                this.offline = offline;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public Object getIntrospection() {
                return introspection;
            }

            public void setIntrospection(Object introspection) {
                this.introspection = introspection;
            }

            public Object getHomeeducation() {
                return homeeducation;
            }

            public void setHomeeducation(Object homeeducation) {
                this.homeeducation = homeeducation;
            }

            public Object getObserve() {
                return observe;
            }

            public void setObserve(Object observe) {
                this.observe = observe;
            }

            public String getAffordmaterial() {
                return affordmaterial;
            }

            public void setAffordmaterial(String affordmaterial) {
                this.affordmaterial = affordmaterial;
            }

            public String getOneselfmaterial() {
                return oneselfmaterial;
            }

            public void setOneselfmaterial(String oneselfmaterial) {
                this.oneselfmaterial = oneselfmaterial;
            }

            public int getContenttype() {
                return contenttype;
            }

            public void setContenttype(int contenttype) {
                this.contenttype = contenttype;
            }

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getLastname() {
                return lastname;
            }

            public void setLastname(String lastname) {
                this.lastname = lastname;
            }

            public int getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(int isCollection) {
                this.isCollection = isCollection;
            }

            public String getLeve1en() {
                return leve1en;
            }

            public void setLeve1en(String leve1en) {
                this.leve1en = leve1en;
            }

            public Object getLevel2en() {
                return level2en;
            }

            public void setLevel2en(Object level2en) {
                this.level2en = level2en;
            }

            public Object getLevel3en() {
                return level3en;
            }

            public void setLevel3en(Object level3en) {
                this.level3en = level3en;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String brandName) {
                BrandName = brandName;
            }

            public String getBrandNameEn() {
                return BrandNameEn;
            }

            public void setBrandNameEn(String brandNameEn) {
                BrandNameEn = brandNameEn;
            }

            public String getAngleName() {
                return AngleName;
            }

            public void setAngleName(String angleName) {
                AngleName = angleName;
            }

            public String getAngleNameEn() {
                return AngleNameEn;
            }

            public void setAngleNameEn(String angleNameEn) {
                AngleNameEn = angleNameEn;
            }

            public List<LangCollectionListBean> getLangCollectionList() {
                return LangCollectionList;
            }

            public void setLangCollectionList(List<LangCollectionListBean> langCollectionList) {
                LangCollectionList = langCollectionList;
            }

            /**
             * Two-field record nested in ResultBean; LangCollectionListBeanX in ActivitieslistBean
             * has the same fields but is a different type, so the two lists cannot hold each
             * other's elements.
             */
            public static class LangCollectionListBean {

                private String MasterId;
                private int Language;

                public String getMasterId() {
                    return MasterId;
                }

                /**
                 * The parameter shares the field's name, so this. is needed; without it the
                 * parameter would be assigned to itself and MasterId would stay null.
                 */
                public void setMasterId(String MasterId) {
                    this.MasterId = MasterId;
                }

                public int getLanguage() {
                    return Language;
                }

                /**
                 * The int parameter shadows the field as well, hence this.Language; the same holds
                 * in every setter here whose parameter matches its field's case.
                 */
                public void setLanguage(int Language) {
                    this.Language = Language;
                }
            }
        }

        /**
         * FormlistBean, ThemelistBean and ActtypelistBean share one layout of masterid, a name, an
         * id and a name ending in en, but are distinct classes, so a list of one type cannot take
         * the others.
         */
        public static class FormlistBean {

            private String masterid;
            private String formname;
            /**
             * The id is a String, not an int, as are themeid and acttypeid, so comparisons need
             * equals rather than ==.
             */
            private String formid;
            /**
             * Stored apart from formname; neither is filled from the other, so an unset one reads
             * null even when its partner is present.
             */
            private String formnameen;

            public String getMasterid() {
                return masterid;
            }

            public void setMasterid(String masterid) {
                this.masterid = masterid;
            }

            public String getFormname() {
                return formname;
            }

            public void setFormname(String formname) {
                this.formname = formname;
            }

            public String getFormid() {
                return formid;
            }

            public void setFormid(String formid) {
                this.formid = formid;
            }

            public String getFormnameen() {
                return formnameen;
            }

            public void setFormnameen(String formnameen) {
                this.formnameen = formnameen;
            }
        }

        /**
         * Set into DataBean through setThemelist; its masterid field is separate from ResultBean's
         * masterid and is not checked against it.
         */
        public static class ThemelistBean {

            private String masterid;
            private String themename;
            private String themeid;
            private String themenameen;

            public String getMasterid() {
                return masterid;
            }

            public void setMasterid(String masterid) {
                this.masterid = masterid;
            }

            public String getThemename() {
                return themename;
            }

            public void setThemename(String themename) {
                this.themename = themename;
            }

            public String getThemeid() {
                return themeid;
            }

            public void setThemeid(String themeid) {
                this.themeid = themeid;
            }

            public String getThemenameen() {
                return themenameen;
            }

            public void setThemenameen(String themenameen) {
                this.themenameen = themenameen;
            }
        }

        /**
         * Elements of DataBean's acttypelist; like the other list records it holds strings only
         * and has just Java's default constructor, so every field starts null.
         */
        public static class ActtypelistBean {

            private String masterid;
            private String acttypename;
            private String acttypeid;
            private String acttypenameen;

            public String getMasterid() {
                return masterid;
            }

            public void setMasterid(String masterid) {
                this.masterid = masterid;
            }

            public String getActtypename() {
                return acttypename;
            }

            public void setActtypename(String acttypename) {
                this.acttypename = acttypename;
            }

            public String getActtypeid() {
                return acttypeid;
            }

            public void setActtypeid(String acttypeid) {
                this.acttypeid = acttypeid;
            }

            public String getActtypenameen() {
                return acttypenameen;
            }

            public void setActtypenameen(String acttypenameen) {
                this.acttypenameen = acttypenameen;
            }
        }

        /**
         * One record per element of DataBean's activitieslist; several names differ in case from
         * ResultBean's, for example getOneselfMaterial here versus getOneselfmaterial there, so
         * code copying between the two must call each class's own spelling.
         */
        public static class ActivitieslistBean {

            /**
             * activitiesid is a String; code matching it against ResultBean's masterid must
             * compare strings, and nothing here keeps the two related.
             */
            private String activitiesid;
            private String actsubtitle;
            private String oneselfMaterial;
            private String affordMaterial;
            private String picurl;
            private int createuser;
            private int status;
            private String firstname;
            private String title;
            /**
             * A single string kept next to LangCollectionList; the two are set separately and
             * neither is built from the other.
             */
            private String LangCollection;
            private int Language;
            /**
             * LsAngleId here and lsangleid in ResultBean are different fields in different
             * classes, reached through getLsAngleId and getLsangleid respectively.
             */
            private int LsAngleId;
            private String AngleName;
            /**
             * The field itself is named getAngleNameEn, so its accessors are getGetAngleNameEn and
             * setGetAngleNameEn; the stored value is independent of AngleName.
             */
            private String getAngleNameEn;
            /**
             * Element type is the X variant declared below, not ResultBean's
             * LangCollectionListBean.
             */
            private List<LangCollectionListBeanX> LangCollectionList;

            public String getAngleName() {
                return AngleName;
            }

            public void setAngleName(String angleName) {
                AngleName = angleName;
            }

            public String getGetAngleNameEn() {
                return getAngleNameEn;
            }

            public void setGetAngleNameEn(String getAngleNameEn) {
                this.getAngleNameEn = getAngleNameEn;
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

            public int getLanguage() {
                return Language;
            }

            public void setLanguage(int language) {
                Language = language;
            }

            public int getLsAngleId() {
                return LsAngleId;
            }

            public void setLsAngleId(int lsAngleId) {
                LsAngleId = lsAngleId;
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

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getCreateuser() {
                return createuser;
            }

            public void setCreateuser(int createuser) {
                this.createuser = createuser;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLangCollection() {
                return LangCollection;
            }

            public void setLangCollection(String LangCollection) {
                this.LangCollection = LangCollection;
            }

            public List<LangCollectionListBeanX> getLangCollectionList() {
                return LangCollectionList;
            }

            public void setLangCollectionList(List<LangCollectionListBeanX> LangCollectionList) {
                this.LangCollectionList = LangCollectionList;
            }

            /**
             * Same two fields as ResultBean.LangCollectionListBean; CourseResourceModel's list
             * uses that ResultBean type, so these X records cannot be placed in it.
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
    }
}
