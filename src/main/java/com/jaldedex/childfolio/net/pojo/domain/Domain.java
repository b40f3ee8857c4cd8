package com.jaldedex.childfolio.net.pojo.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A domain of a framework. It holds either sub-domains (childDomains) or skills.
 */
public class Domain implements Serializable {
    @SerializedName("DomainId")
    public String domainId;
    @SerializedName("DomainName")
    public String domainName;
    @SerializedName("DomainShortName")
    public String domainShortName;
    @SerializedName("DomainColor")
    public String domainColor;

    @SerializedName("childfolio_domains")
    public List<Domain> childDomains;

    @SerializedName("childfolio_skills")
    public List<ChildFolioSkill> childFolioSkills;

    /**
     * Gives each of this domain's own skills the domain's color.
     */
    public void setChildFolioSkillColor() {
        if (childFolioSkills != null) {
            for (ChildFolioSkill skill : childFolioSkills) {
                skill.domainColor = domainColor;
            }
        }
    }
}
