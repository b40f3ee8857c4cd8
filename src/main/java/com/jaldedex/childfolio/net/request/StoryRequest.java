/*
 * Builds a filter request. The access token goes into the inherited query map under
 * "x-access-token", while class, date range, flags and ID lists go into form. getRequestBody sends
 * only form, as UTF-8 JSON built by Gson.
 */
package com.jaldedex.childfolio.net.request;

import com.google.gson.Gson;
import com.jaldedex.childfolio.net.CFBaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StoryRequest extends CFBaseRequest {
    private String classId;
    private String startDate;
    private String endDate;
    private boolean isRated;
    private boolean isShared;
    private boolean isDraft;
    private List<String> loadedMoment;
    private List<String> tagIdArray;
    private List<String> skillIdArray;
    private String ratingPeriodId;
    private List<String> childId;


    public Map<String, Object> form = new HashMap<>();

    //设置query参数
    public StoryRequest(String accessToken, String classId, String startDate, String endDate,
                        boolean isRated, boolean isShared, boolean isDraft,
                        List<String> loadedMoment, List<String> tagIdArray, List<String> skillIdArray,
                        String ratingPeriodId, List<String> childId) {
        query.put("x-access-token", accessToken);
        //设置body参数
        form.put("classId", classId);
        form.put("startDate", startDate);
        form.put("endDate", endDate);
        // The three flags are autoboxed, so they always appear in the JSON as true or false, while
        // null strings or lists are left out by default Gson.
        form.put("isRated", isRated);
        form.put("isShared", isShared);
        form.put("isDraft", isDraft);
        form.put("loadedMoment", loadedMoment);
        form.put("tagIdArray", tagIdArray);
        form.put("skillIdArray", skillIdArray);
        form.put("ratingPeriodId", ratingPeriodId);
        // The childId list is stored as given, not copied.
        form.put("childId", childId);
    }

    /**
     * 把请求体对象
     * 转换成 json格式的string
     *
     * @return
     */
    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                getJsonFromString());
    }

    /**
     * A new Gson is created on each call, so changes made to form after construction are
     * reflected.
     */
    public String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form);
    }
}
