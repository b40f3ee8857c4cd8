/*
 * Holds a reply with per-skill ratings for a moment, the rating guides and a rule list sent as
 * JSON text. getRuleJSONList decodes that text on each call.
 */
package com.jaldedex.childfolio.net.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;
import com.jaldedex.childfolio.net.pojo.summary.SkillRating;

import java.util.ArrayList;
import java.util.List;

public class AllSkillRatingInfoResponse extends CFBaseResponse {

    public List<SkillRating> momentSkillRating;

    public List<RatingGuide> ratingGuide;//该标准所有的支持

    public String ruleJSONString;

    /**
     * Callers must handle two outcomes: null when ruleJSONString is null or empty, and an empty
     * list when Gson throws while parsing.
     */
    public List<RuleJSONString> getRuleJSONList(){
        if (!TextUtils.isEmpty(ruleJSONString)){
            LogUtils.i(ruleJSONString);
            List<RuleJSONString> list=new ArrayList<>();
            try {
                list = new Gson().fromJson(ruleJSONString, new TypeToken<List<RuleJSONString>>(){}.getType());
            }catch (Exception e){
                LogUtils.e(e,"error");
            }
            return  list;
        }
        return null;
    }

}
