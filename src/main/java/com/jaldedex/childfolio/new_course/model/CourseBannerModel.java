package com.jaldedex.childfolio.new_course.model;

import java.util.List;

/**
 * The course index's brand banner: each brand's logo and introduction image URLs.
 */
public class CourseBannerModel {
    private int errorcode;
    private List<DataBean> data;

    public int getErrorcode() {
        return errorcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String brandlogo;
        private String brandDesc;

        public String getBrandlogo() {
            return brandlogo;
        }

        public String getBrandDesc() {
            return brandDesc;
        }
    }
}
