/*
 * Builds a moment-list request. Every constructor puts the page length and publishedTime into the
 * inherited query and filter values into form, and getRequestBody sends form as UTF-8 JSON via
 * Gson. The three constructors differ only in how many filters they set.
 */
package com.jaldedex.childfolio.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldedex.childfolio.net.CFBaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MomentRequest extends CFBaseRequest {


    public Map<String, Object> form = new HashMap<>();

    public MomentRequest(int length, String publishedTime, String classId) {
        // The int becomes decimal text, so 20 is stored as "20".
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        // Gson's default settings leave null map values out, so loadedMoment does not appear in
        // this body.
        form.put("loadedMoment", null);
        form.put("classId", classId);

    }

    public MomentRequest(int length, String publishedTime, String classId,
                         List<String> childId, String skillId, String ratingPeriodId,
                         List<String> tagIdArray) {
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        form.put("loadedMoment", null);
        form.put("classId", classId);
        form.put("childId", childId);
        form.put("skillId", skillId);
        form.put("ratingPeriodId", ratingPeriodId);
        form.put("tagIdArray", tagIdArray);
    }

    public MomentRequest(String onlyMe, String creator, int length, String publishedTime, String classId,
                         List<String> childIdArray, String filter, String startDate, String endDate,
                         List<String> skillIdArray, List<String> tagIdArray, String isDraft, String isRated, String isShared,
                         String ratingPeriodId, List<String> loadedMoment, String skillId, String tagName) {
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        form.put("loadedMoment", loadedMoment);
        form.put("classId", classId);
        // The childIdArray argument is sent under the key childId.
        form.put("childId", childIdArray);
        form.put("filter", filter);
        form.put("startDate", startDate);
        form.put("endDate", endDate);
        form.put("skillIdArray", skillIdArray);
        form.put("tagIdArray", tagIdArray);
        form.put("isDraft", isDraft);
        form.put("isRated", isRated);
        form.put("isShared", isShared);
        form.put("ratingPeriodId", ratingPeriodId);
        form.put("skillId", skillId);
        // A null or empty onlyMe is sent as "all".
        form.put("onlyMe", TextUtils.isEmpty(onlyMe) ? "all" : onlyMe);
        form.put("tagName", tagName);
        // creator is sent upper-cased as a one-element array, so "abc" becomes ["ABC"]; a null or
        // empty creator leaves the key out.
        if (!TextUtils.isEmpty(creator)) {
            String[] creatorCode = {creator.toUpperCase()};
            form.put("creator", creatorCode);
        }
    }

    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                getJsonFromString());
    }

    /**
     * Each call builds a new Gson, so the JSON reflects form at the moment of the call.
     */
    public String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form);
    }
}
