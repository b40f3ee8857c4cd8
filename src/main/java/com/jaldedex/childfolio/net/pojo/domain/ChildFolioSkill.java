/*
 * Describes a skill built from a moment's skill rating, from a skill in the studio domains
 * response, or from a stored DB row, and converts back into that row. Rating-guide examples and
 * descriptions stay as raw JSON array strings and are parsed into typed lists on each getter call.
 * Equality and hashing use only the id, name, short name and domain colour.
 */
package com.jaldedex.childfolio.net.pojo.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.response.StudioDomainsResponse;

import java.io.Serializable;
import java.util.List;

public class ChildFolioSkill implements Serializable {
    public static final long serialVersionUID = 536871008L;
    @SerializedName("SkillId")
    public String objectID;
    @SerializedName("SkillName")
    public String skillName;
    @SerializedName("SkillShortName")
    public String skillShortName;
    @SerializedName("SkillDescription")
    public String skillDescription;
    @SerializedName("SkillIndex")
    public String skillIndex;

    public String domainColor;

    @SerializedName("DomainId")
    public String domainID;


    public String RatingGuideExampleArray;
    public String RatingGuideDescriptionArray;

    public List<SkillFields> childfolio_skillfields;

    /**
     * Parses the string anew on every call, with no caching. A null string gives null rather than
     * an empty list, and malformed JSON makes Gson throw.
     */
    public List<RatingGuideDescription> getRatingGuideDescriptionArray(){
        Gson gson = new Gson();
       return  gson.fromJson( RatingGuideDescriptionArray, new TypeToken<List<RatingGuideDescription>>() {
        }.getType() );
    }

    public List<RatingGuideExample> getRatingGuideExampleArray(){
        Gson gson = new Gson();
       return  gson.fromJson( RatingGuideExampleArray, new TypeToken<List<RatingGuideExample>>() {
        }.getType() );
    }


    /**
     * Set only by the MomentSkill constructor, to carry that rating's child, rating guide and
     * rule. The other constructors and the DB conversion leave them untouched.
     */
    public String childIdFromMomentSkillChildId;
    public String ratingGuideIdFromMomentSkillRatingGuideId;
    public String ruleJSONStringFromMomentSkillRuleJSONString;

    public ChildFolioSkill() {
    }


    public static class RatingGuideExample{
        public String ratingGuideId;
        public String example;
    }

    public static class RatingGuideDescription{
        public String ratingGuideId;
        public String description;
    }

    /**
     * DataValue is parsed by whichever getter the caller picks. Neither getter checks FieldId, so
     * the caller must know which kind of list the field holds.
     */
    public static class SkillFields implements Serializable{
         public int FieldId;
         public String DataValue;

        public List<RatingGuideDescription> getRatingGuideDescriptionArray(){
            Gson gson = new Gson();
            return  gson.fromJson( DataValue, new TypeToken<List<RatingGuideDescription>>() {
            }.getType() );
        }

        public List<RatingGuideExample> getRatingGuideExampleArray(){
            Gson gson = new Gson();
            return  gson.fromJson( DataValue, new TypeToken<List<RatingGuideExample>>() {
            }.getType() );
        }
    }


    /**
     * Requires momentSkill.childSkill and its childfolio_domain to be non-null, or this throws
     * NullPointerException. domainID and both rating-guide strings stay null.
     */
    public ChildFolioSkill(MomentSkill momentSkill) {
        this.objectID = momentSkill.skillId;
        this.skillName = momentSkill.childSkill.SkillName;
        this.skillShortName = momentSkill.childSkill.SkillShortName;
        this.skillDescription = momentSkill.childSkill.SkillDescription;
        this.domainColor = momentSkill.childSkill.childfolio_domain.DomainColor;
        childIdFromMomentSkillChildId = momentSkill.childId;
        ratingGuideIdFromMomentSkillRatingGuideId = momentSkill.ratingGuideId;
        ruleJSONStringFromMomentSkillRuleJSONString = momentSkill.ruleJSONString;
    }


    /**
     * Takes the colour from the skill's own SkillColor. domainID and both rating-guide strings
     * stay null.
     */
    public ChildFolioSkill(StudioDomainsResponse.DomainsData.FrameworkData.DomainData.SubDomainData.SkillData s) {
        this.objectID = s.SkillId;
        this.skillName = s.SkillName;
        this.skillShortName = s.SkillShortName;
        this.skillDescription = s.SkillDescription;
        this.domainColor = s.SkillColor;
    }

    public ChildFolioSkill(DBChildFolioSkill dbChildFolioSkill) {
        this.objectID = dbChildFolioSkill.objectID;
        this.skillName = dbChildFolioSkill.skillName;
        this.skillShortName = dbChildFolioSkill.skillShortName;
        this.skillDescription = dbChildFolioSkill.skillDescription;
        this.domainColor = dbChildFolioSkill.domainColor;
        this.domainID = dbChildFolioSkill.domainID;
        this.RatingGuideExampleArray = dbChildFolioSkill.RatingGuideExampleArray;
        this.RatingGuideDescriptionArray = dbChildFolioSkill.RatingGuideDescriptionArray;
    }

    /**
     * Copies the same eight fields the DB constructor reads, so a round trip keeps them. The
     * moment-derived fields and childfolio_skillfields are dropped.
     */
    public DBChildFolioSkill getDBChildFolioSkill() {
        DBChildFolioSkill dbChildFolioSkill = new DBChildFolioSkill();
        dbChildFolioSkill.objectID = objectID;
        dbChildFolioSkill.skillName = skillName;
        dbChildFolioSkill.skillShortName = skillShortName;
        dbChildFolioSkill.skillDescription = skillDescription;
        dbChildFolioSkill.domainColor = domainColor;
        dbChildFolioSkill.domainID = domainID;
        dbChildFolioSkill.RatingGuideExampleArray = RatingGuideExampleArray;
        dbChildFolioSkill.RatingGuideDescriptionArray = RatingGuideDescriptionArray;
        return dbChildFolioSkill;
    }


    /**
     * Compares the same four fields that hashCode uses, with null equal only to null. For example,
     * two skills with the same id but a different domainColor are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChildFolioSkill that = (ChildFolioSkill) o;

        if (objectID != null ? !objectID.equals(that.objectID) : that.objectID != null) {
            return false;
        }
        if (skillName != null ? !skillName.equals(that.skillName) : that.skillName != null) {
            return false;
        }
        if (skillShortName != null ? !skillShortName.equals(that.skillShortName) : that.skillShortName != null) {
            return false;
        }
        return domainColor != null ? domainColor.equals(that.domainColor) : that.domainColor == null;
    }

    @Override
    public int hashCode() {
        int result = objectID != null ? objectID.hashCode() : 0;
        result = 31 * result + (skillName != null ? skillName.hashCode() : 0);
        result = 31 * result + (skillShortName != null ? skillShortName.hashCode() : 0);
        result = 31 * result + (domainColor != null ? domainColor.hashCode() : 0);
        return result;
    }


}
