package com.jaldedex.childfolio.new_course.model;

/**
 * The course service's plain reply: an error code (0 is success) and its data.
 */
public class BaseNetModel {
    private int errorcode;
    private Object data;

    public int getErrorcode() {
        return errorcode;
    }

    public Object getData() {
        return data;
    }
}
