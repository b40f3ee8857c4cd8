/*
 * Represents one skill rating on a moment, tying a skill to a child, a rating guide and a rule
 * given as a JSON string. It can be turned into a RatingGuideEntry and parses its rule on demand.
 * It compares by skill id alone, so ratings of the same skill for different children or guides are
 * equal.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;

import java.io.Serializable;

/**
 * 一个skill可能有多条记录，使用时需要进行去重处理
 */
public class MomentSkill implements Serializable {
    public static final long serialVersionUID = 536871008L;

    @SerializedName("SkillId")
    public String skillId;

    @SerializedName("MomentId")
    public String momentId;
    @SerializedName("ChildId")
    public String childId;
    @SerializedName("RatingGuideId")
    public String ratingGuideId;
    @SerializedName("RuleJSONString")
    public String ruleJSONString;

    @SerializedName("childfolio_skill")
    public ChildSkill childSkill;
    @SerializedName("OrderNumber")
    public int orderNumber;


    public RatingGuideEntry getRatingGuideEntry() {
        RatingGuideEntry entry = new RatingGuideEntry();
        entry.childID = childId;
        entry.ruleJSONString = ruleJSONString;
        entry.ratingGuideID = ratingGuideId;
        entry.skillID = skillId;
        return entry;
    }

    /**
     * Returns null for a null or empty rule. A value wrapped in outer quotes, such as "{\"k\":1}",
     * is unwrapped to {"k":1} with every backslash removed. The result is written back into
     * ruleJSONString, so later calls skip the unwrapping.
     */
    public RuleJSONString getRuleJSONStringObj() {

        if (!TextUtils.isEmpty(ruleJSONString)) {
            if (ruleJSONString.startsWith("\"") && ruleJSONString.endsWith("\"")) {
                ruleJSONString = ruleJSONString.substring(1, ruleJSONString.length() - 1).replace("\\","");
            }

            Gson gson = new Gson();
            return gson.fromJson(ruleJSONString, RuleJSONString.class);
        }
        return null;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomentSkill that = (MomentSkill) o;

        return skillId != null ? skillId.equals(that.skillId) : that.skillId == null;
    }

    @Override
    public int hashCode() {
        return skillId != null ? skillId.hashCode() : 0;
    }
}
