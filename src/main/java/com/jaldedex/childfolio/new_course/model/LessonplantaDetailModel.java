/*
 * Models the reply for one day of a weekly lesson plan as nested beans: a header with the plan's
 * age group, theme and title, and a list of lesson types, each carrying its name, icon, colour and
 * lessons. The beans are read through getters only, except a lesson's isLast flag, which is the
 * one value a caller can change after the reply is read.
 */
package com.jaldedex.childfolio.new_course.model;

import java.util.List;

/**
 * One day of a weekly lesson plan: the plan's info and the day's lessons by type (state 1 is success).
 */
public class LessonplantaDetailModel {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The plan's header for the day, kept apart from the per-type lesson lists.
         */
        private InfoBean info;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {
            private String agename;
            private String theme;
            private String title;

            public String getAgename() {
                return agename;
            }

            public String getTheme() {
                return theme;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * One lesson type of the day, grouping its lessons under one name, icon and colour.
         */
        public static class ListBean {
            private String typename;
            private String icon;
            private String color;
            private List<LessonsBean> lessons;

            public String getTypename() {
                return typename;
            }

            public String getIcon() {
                return icon;
            }

            /** "#RRGGBB" */
            public String getColor() {
                return color;
            }

            public List<LessonsBean> getLessons() {
                return lessons;
            }

            public static class LessonsBean {
                private String title;
                private String angle;
                /**
                 * The one field with a setter, so it can be changed after parsing; a plain
                 * boolean, it stays false unless the reply or a caller sets it.
                 */
                private boolean isLast;
                private String picurl;
                private String masterid;
                /**
                 * A numeric code, unlike the lesson's other values, which are strings.
                 */
                private int language;
                private String formid;

                public String getTitle() {
                    return title;
                }

                public String getAngle() {
                    return angle;
                }

                public boolean isLast() {
                    return isLast;
                }

                public void setLast(boolean last) {
                    isLast = last;
                }

                public String getPicurl() {
                    return picurl;
                }

                public String getMasterid() {
                    return masterid;
                }

                public int getLanguage() {
                    return language;
                }

                public String getFormid() {
                    return formid;
                }
            }
        }
    }
}
