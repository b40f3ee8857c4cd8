/*
 * Holds the weekly lesson plans' age groups as read from a reply: a state code and a list of id
 * and name pairs.
 */
package com.jaldedex.childfolio.new_course.model;

import java.util.List;

/**
 * The weekly lesson plans' age groups (state 1 is success).
 */
public class AgeGroup {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One age group, with its numeric id and its name as text; unlike the outer class it has
     * setters, so a caller can also build or change entries itself.
     */
    public static class DataBean {
        private int ageId;
        private String agename;

        public int getAgeId() {
            return ageId;
        }

        public void setAgeId(int ageId) {
            this.ageId = ageId;
        }

        public String getAgename() {
            return agename;
        }

        public void setAgename(String agename) {
            this.agename = agename;
        }
    }
}
