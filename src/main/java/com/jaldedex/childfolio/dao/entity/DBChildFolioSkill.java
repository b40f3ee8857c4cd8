/*
 * Mutable holder for one skill record: nine text fields, each public and also exposed through a
 * getter and setter. The nine-argument constructor fills every field at once. The no-argument
 * constructor leaves all fields null so they can be filled through the setters.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBCHILD_FOLIO_SKILL", read and written by DBChildFolioSkillDao.
 */
public class DBChildFolioSkill {

    /**
     * Fields are public, so code can change them directly as well as through the setters.
     */
    public String objectID;
    public String skillName;
    public String skillShortName;
    public String skillDescription;
    public String domainColor;
    public String domainID;
    /**
     * Typed as a single String despite the name, so any list of values must be packed into and
     * parsed back out of one text value.
     */
    public String RatingGuideExampleArray;
    public String RatingGuideDescriptionArray;
    public String frameworkID;

    /**
     * All nine parameters are Strings and assigned by position, so passing two arguments in
     * swapped order compiles without error and stores them in the wrong fields.
     */
    public DBChildFolioSkill(String objectID, String skillName, String skillShortName, String skillDescription, String domainColor, String domainID, String RatingGuideExampleArray, String RatingGuideDescriptionArray, String frameworkID) {
        this.objectID = objectID;
        this.skillName = skillName;
        this.skillShortName = skillShortName;
        this.skillDescription = skillDescription;
        this.domainColor = domainColor;
        this.domainID = domainID;
        this.RatingGuideExampleArray = RatingGuideExampleArray;
        this.RatingGuideDescriptionArray = RatingGuideDescriptionArray;
        this.frameworkID = frameworkID;
    }

    /**
     * Leaves every field null; callers that use it must set whichever fields they need before
     * reading them.
     */
    public DBChildFolioSkill() {
    }

    public String getObjectID() {
        return this.objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getSkillName() {
        return this.skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillShortName() {
        return this.skillShortName;
    }

    public void setSkillShortName(String skillShortName) {
        this.skillShortName = skillShortName;
    }

    public String getSkillDescription() {
        return this.skillDescription;
    }

    public void setSkillDescription(String skillDescription) {
        this.skillDescription = skillDescription;
    }

    public String getDomainColor() {
        return this.domainColor;
    }

    public void setDomainColor(String domainColor) {
        this.domainColor = domainColor;
    }

    public String getDomainID() {
        return this.domainID;
    }

    public void setDomainID(String domainID) {
        this.domainID = domainID;
    }

    public String getRatingGuideExampleArray() {
        return this.RatingGuideExampleArray;
    }

    public void setRatingGuideExampleArray(String RatingGuideExampleArray) {
        this.RatingGuideExampleArray = RatingGuideExampleArray;
    }

    public String getRatingGuideDescriptionArray() {
        return this.RatingGuideDescriptionArray;
    }

    public void setRatingGuideDescriptionArray(String RatingGuideDescriptionArray) {
        this.RatingGuideDescriptionArray = RatingGuideDescriptionArray;
    }

    public String getFrameworkID() {
        return this.frameworkID;
    }

    public void setFrameworkID(String frameworkID) {
        this.frameworkID = frameworkID;
    }

}
