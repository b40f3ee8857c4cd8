/*
 * Represents one rating of one skill for one child, mapped by Gson to capitalized JSON keys and
 * Java-serializable. initGuideEntry fills it from a ChildFolioSkill, and getRuleJSONString parses
 * the stored rule text into a RuleJSONString. Equality and hashing use only skillID and childID,
 * so list contains() checks treat entries for the same skill and child as duplicates whatever
 * their guide or rule text.
 */
package com.jaldedex.childfolio.net.pojo.rating;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;

import java.io.Serializable;

public class RatingGuideEntry implements Serializable {
    public static final long serialVersionUID = 536871008L;
    @SerializedName("SkillId")
    public String skillID; // ex: 326a6a95-edcd-466e-b730-21fd1e3bbf96,
    @SerializedName("ChildId")
    public String childID; // ex: 50ce2caf-98ec-44d4-8c02-af85d7b90214,
    private String objectID;

    /**
     * Needs a non-null skill; its objectID becomes skillID.
     */
    public void initGuideEntry(ChildFolioSkill skill) {
        this.skillID = skill.objectID;
        this.childID = skill.childIdFromMomentSkillChildId;
        this.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
        this.ruleJSONString = skill.ruleJSONStringFromMomentSkillRuleJSONString;
    }

    @SerializedName("RatingGuideId")
    public String ratingGuideID; // ex: 8decdac2-9461-46fd-8567-cf7bb9550a23,
    @SerializedName("RuleJSONString")
    public String ruleJSONString; // ex: "{\"12\":\"bsdfsdf\",\"18\":\"\",\"6\":\"\"}"

    public RatingGuideEntry() {
    }


    /**
     * Returns null for null or empty text. Quoted text is unwrapped and stripped of every
     * backslash, and the result is written back into the field, so the cleanup happens only once:
     * "{\"12\":\"a\"}" becomes {"12":"a"}.
     */
    public RuleJSONString getRuleJSONString() {
        if (TextUtils.isEmpty(ruleJSONString)) {
            return null;
        }
        // 解析的时候做一个异常处理---如果开头和结尾都有双引号，自动去除一个，并将所有\字符删除
        if (ruleJSONString.startsWith("\"") && ruleJSONString.endsWith("\"")) {
            ruleJSONString = ruleJSONString.substring(1,ruleJSONString.length()-1).replace("\\","");
        }
        // Malformed text makes Gson throw JsonSyntaxException to the caller.
        return new Gson().fromJson(ruleJSONString, RuleJSONString.class);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, consistent with the null handling in equals.
        int result = skillID != null ? skillID.hashCode() : 0;
        result = 31 * result + (childID != null ? childID.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RatingGuideEntry entry = (RatingGuideEntry) o;

        if (skillID !=null ? !this.skillID.equals(entry.skillID) : entry.skillID!=null) {
            return false;
        }
        if (childID !=null ? !this.childID.equals(entry.childID) : entry.childID!=null) {
            return false;
        }

        return true;
    }

}
