package com.jaldedex.childfolio.net.pojo.moment;

import java.io.Serializable;

/**
 * The skill a moment rating refers to, with the color of its domain.
 */
public class ChildSkill implements Serializable {
    public String SkillName;
    public String SkillShortName;
    public String SkillDescription;
    public SkillDomain childfolio_domain;

    public static class SkillDomain implements Serializable {
        public String DomainColor;
    }
}
