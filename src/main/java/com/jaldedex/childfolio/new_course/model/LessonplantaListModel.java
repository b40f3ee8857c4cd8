/*
 * Models a page of weekly lesson plans: a state code and, under data, the list ls of plan
 * summaries.
 */
package com.jaldedex.childfolio.new_course.model;

import java.util.List;

/**
 * A page of weekly lesson plans (state 1 is success).
 */
public class LessonplantaListModel {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LsBean> ls;

        public List<LsBean> getLs() {
            return ls;
        }

        /**
         * One plan in the page: the numeric lpid identifies it, and title, theme and age group
         * name come as text.
         */
        public static class LsBean {
            private int lpid;
            private String title;
            private String theme;
            private String agename;

            public int getLpid() {
                return lpid;
            }

            public String getTitle() {
                return title;
            }

            public String getTheme() {
                return theme;
            }

            public String getAgename() {
                return agename;
            }
        }
    }
}
