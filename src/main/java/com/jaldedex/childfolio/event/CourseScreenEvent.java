package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.new_course.model.ScreenAgeBean;
import com.jaldedex.childfolio.new_course.model.ScreenFloderBean;
import com.jaldedex.childfolio.new_course.model.ScreenLangueBean;

/**
 * Bundles a message, a language choice, an age entry, three tree-list entries and a filtered flag
 * into one object with public fields. The constructor copies each argument unchanged into the
 * field with the same role, with no null checks. Receivers read the fields directly.
 */
public class CourseScreenEvent {

    public String msg;

    public ScreenLangueBean langueBean;
    public ScreenAgeBean.DataBean.AgelistBean ageBean;
    /**
     * These three take the fourth, fifth and sixth constructor arguments, in that order.
     */
    public ScreenFloderBean.DataBean.TreelistBean firstBean;
    public ScreenFloderBean.DataBean.TreelistBean secondBean;
    public ScreenFloderBean.DataBean.TreelistBean thirdBean;
    public  boolean isFiltered;

    public CourseScreenEvent(String msg,ScreenLangueBean langueBean, ScreenAgeBean.DataBean.AgelistBean ageBean,
                             ScreenFloderBean.DataBean.TreelistBean firstBean,ScreenFloderBean.DataBean.TreelistBean secondBean,
                             ScreenFloderBean.DataBean.TreelistBean thirdBean,boolean isFiltered){
        this.msg = msg;
        this.langueBean = langueBean;
        this.ageBean = ageBean;
        this.firstBean = firstBean;
        this.secondBean = secondBean;
        this.thirdBean = thirdBean;
        this.isFiltered = isFiltered;
    }
}
