/*
 * A read-only answer: there are no setters, so the private fields get their values when the JSON
 * is parsed, and callers read each class's id and name through getters.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

/**
 * A school's (provider's) classes, for the chat address book.
 */
public class ChatClassResponse {

    /**
     * getData returns this field unchanged, with no null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }
}
