package com.jaldedex.childfolio.new_course.model;

/**
 * A language choice of the course filter: its id (-1 all, 1 Chinese, 2 English) and its label.
 */
public class ScreenLangueBean {
    private int id;
    private String langue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }
}
