package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

/**
 * Per-class permission flags for students and parents. Field names are the JSON keys.
 */
public class Config implements Serializable {
    public boolean STUDENTS_ACCESS;
    public boolean STUDENTS_ACCESS_TAG_FOLDER;
    public boolean STUDENTS_MOMENT_SHARE;
    public boolean STUDENTS_MOMENT_EDITING;
    public boolean STUDENTS_MOMENT_LIKE;
    public boolean STUDENTS_MOMENT_COMMENT;
    public boolean STUDENTS_COMMENT_REQUIRE_APPROVAL;
    public boolean STUDENTS_MOMENT_REQUIRE_APPROVAL;
    public boolean PARENTS_MOMENT_LIKE;
    public boolean PARENTS_MOMENT_COMMENT;
    public boolean PARENTS_COMMENT_REQUIRE_APPROVAL;
}
