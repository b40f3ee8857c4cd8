/*
 * Holds a server reply with rating guides, skill and domain details, and a rule list that arrives
 * as JSON text. getRuleJSONList turns that text into RuleJSONString objects whenever it is called.
 * The class and its nested types are Serializable, so the whole reply can be passed on as one
 * object.
 */
package com.jaldedex.childfolio.net.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllRatingGuideResponse extends CFBaseResponse implements Serializable {


    public  List<RatingGuide> ratingGuide;
    public String ruleJSONString;

    public  SkillInfo skillInfo;


    public DomainInfo domainInfo;



    public static class SkillInfo implements Serializable {

        public  String SkillDescription;
        public  String SkillName;
        public  String SkillShortName;
        public  String DomainId;

    }

    public static class DomainInfo implements Serializable {

        public  String DomainDescription;
        public  String DomainName;
        public  String DomainShortName;

    }

    /**
     * Parses ruleJSONString again on every call. It returns null for a null or empty string. If
     * Gson throws, it returns the empty list created before parsing. Otherwise it returns whatever
     * Gson produced.
     */
    public List<RuleJSONString> getRuleJSONList(){
        if (!TextUtils.isEmpty(ruleJSONString)){
            LogUtils.i(ruleJSONString);
            List<RuleJSONString> list=new ArrayList<>();
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // RuleJSONString items rather than generic maps.
                list = new Gson().fromJson(ruleJSONString, new TypeToken<List<RuleJSONString>>(){}.getType());
            }catch (Exception e){
                LogUtils.e(e,"error");
            }
            return  list;
        }
        return null;
    }

}
