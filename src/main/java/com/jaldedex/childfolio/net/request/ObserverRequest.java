/*
 * Builds a moment-list request scoped to several classes at once. Each of the four constructors
 * puts page length and publishedTime into the inherited query and a growing set of filters into
 * form, and getRequestBody sends form as UTF-8 JSON via Gson. The class IDs travel as an array
 * under classIdArray.
 */
package com.jaldedex.childfolio.net.request;

import com.google.gson.Gson;
import com.jaldedex.childfolio.net.CFBaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ObserverRequest extends CFBaseRequest {


    public Map<String, Object> form = new HashMap<>();


    /**
     * loadedMoment is stored as null, which default Gson omits from the body.
     */
    public ObserverRequest(int length, String publishedTime, String[] classIdArray) {
        // length is sent as decimal text, so 10 becomes "10".
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        form.put("loadedMoment", null);
        // Gson writes the String array as a JSON array such as ["c1","c2"]; a null array drops the
        // key.
        form.put("classIdArray", classIdArray);
    }


    public ObserverRequest(int length, String publishedTime, String[] classIdArray,
                           List<String> childId, String filter, String startDate, String endDate,
                           List<String> tagIdArray, String isRated, String isShared,
                           String ratingPeriodId, List<String> loadedMoment, String skillId) {
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        form.put("loadedMoment", loadedMoment);
        form.put("classIdArray", classIdArray);
        form.put("childId", childId);
        form.put("filter", filter);
        form.put("startDate", startDate);
        form.put("endDate", endDate);
        form.put("tagIdArray", tagIdArray);
        form.put("isRated", isRated);
        form.put("isShared", isShared);
        form.put("ratingPeriodId", ratingPeriodId);
        form.put("skillId", skillId);
    }

    /**
     * Identical to the previous constructor plus tagName; with a null tagName both produce the
     * same JSON.
     */
    public ObserverRequest(int length, String publishedTime, String[] classIdArray,
                           List<String> childId, String filter, String startDate, String endDate,
                           List<String> tagIdArray, String isRated, String isShared,
                           String ratingPeriodId, List<String> loadedMoment, String skillId,
                           String tagName) {
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        form.put("loadedMoment", loadedMoment);
        form.put("classIdArray", classIdArray);
        form.put("childId", childId);
        form.put("filter", filter);
        form.put("startDate", startDate);
        form.put("endDate", endDate);
        form.put("tagIdArray", tagIdArray);
        form.put("isRated", isRated);
        form.put("isShared", isShared);
        form.put("ratingPeriodId", ratingPeriodId);
        form.put("skillId", skillId);
        form.put("tagName", tagName);
    }

    /**
     * Takes childIdArray but stores it under the key childId, like the other constructors.
     */
    public ObserverRequest(int length, String publishedTime, String[] classIdArray, List<String> childIdArray,
                           String skillId, String ratingPeriodId, List<String> tagIdArray) {
        query.put("length", "" + length);
        query.put("publishedTime", publishedTime);
        form.put("loadedMoment", null);
        form.put("classIdArray", classIdArray);
        form.put("childId", childIdArray);
        form.put("skillId", skillId);
        form.put("ratingPeriodId", ratingPeriodId);
        form.put("tagIdArray", tagIdArray);
    }


    /**
     * The query map is not part of this body.
     */
    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                getJsonFromString());
    }

    /**
     * Builds a fresh Gson per call, so the result reflects the current contents of form; calls
     * made after form changes give different JSON.
     */
    public String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form);
    }
}
