package com.jaldedex.childfolio.net.pojo.summary;

import java.io.Serializable;

/**
 * A row of a class report: a student and one skill (skillId) or tag (tagId) of the student's
 * moments, with how many moments have it.
 */
public class SkillRating implements Serializable {
    public String childId;
    public String firstName;
    public String lastName;
    public String skillId;
    public String tagId;
    public String name;
    public int momentCount;
}
