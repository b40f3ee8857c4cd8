/*
 * Decodes the age-filter response: error fields at the top level, plus a data block whose agelist
 * holds one entry per age option. Each entry has an id, names in two languages and two integer
 * values. It also carries a boolean isCheck beside those fields, which starts false.
 */
package com.jaldedex.childfolio.new_course.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程年龄
 */
public class ScreenAgeBean implements Serializable {

    private DataBean data;
    private int errorcode;

    private String errorguid;

    public String getErrorguid() {
        return errorguid;
    }

    public void setErrorguid(String errorguid) {
        this.errorguid = errorguid;
    }

    private String errormsg;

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

    public static class DataBean {
        /**
         * Null when the response has no agelist key; the getter hands back the stored list itself.
         */
        private List<AgelistBean> agelist;

        public List<AgelistBean> getAgelist() {
            return agelist;
        }

        public void setAgelist(List<AgelistBean> agelist) {
            this.agelist = agelist;
        }

        public static class AgelistBean {

            private int AgeId;
            private String AgeName;
            /**
             * Both names are kept; CourseScreenView shows AgeName for Chinese and AgeNameEn
             * otherwise, and falls back to the other one when the preferred name is null or empty.
             */
            private String AgeNameEn;
            /**
             * AgeValue1 and AgeValue2 are two separate ints, and this class enforces no ordering
             * between them.
             */
            private int AgeValue1;
            private int AgeValue2;

            /**
             * Named isCheck, so Gson would fill it only from an isCheck key; the accessors follow
             * the JavaBean boolean form isCheck/setCheck.
             */
            private boolean isCheck;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getAgeId() {
                return AgeId;
            }

            public void setAgeId(int AgeId) {
                this.AgeId = AgeId;
            }

            public String getAgeName() {
                return AgeName;
            }

            public void setAgeName(String AgeName) {
                this.AgeName = AgeName;
            }

            public String getAgeNameEn() {
                return AgeNameEn;
            }

            public void setAgeNameEn(String AgeNameEn) {
                this.AgeNameEn = AgeNameEn;
            }

            public int getAgeValue1() {
                return AgeValue1;
            }

            public void setAgeValue1(int AgeValue1) {
                this.AgeValue1 = AgeValue1;
            }

            public int getAgeValue2() {
                return AgeValue2;
            }

            public void setAgeValue2(int AgeValue2) {
                this.AgeValue2 = AgeValue2;
            }
        }
    }
}
