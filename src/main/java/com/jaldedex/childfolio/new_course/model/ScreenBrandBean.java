/*
 * Models the reply listing course brands: an error code and, under data, a brandlist whose entries
 * carry an id, a name in two forms and a check flag for the picker.
 */
package com.jaldedex.childfolio.new_course.model;

import java.util.List;

/**
 * The course brands, for the course lists' brand picker.
 */
public class ScreenBrandBean {
    private int errorcode;
    private DataBean data;

    public int getErrorcode() {
        return errorcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BrandlistBean> brandlist;

        public List<BrandlistBean> getBrandlist() {
            return brandlist;
        }

        public static class BrandlistBean {
            private int BrandId;
            private String BrandName;
            private String BrandNameEn;
            /**
             * Selection state kept on the bean itself; the setter lets the picker toggle it after
             * the reply is read, and it stays false until something sets it.
             */
            private boolean isCheck;

            public int getBrandId() {
                return BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public String getBrandNameEn() {
                return BrandNameEn;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
