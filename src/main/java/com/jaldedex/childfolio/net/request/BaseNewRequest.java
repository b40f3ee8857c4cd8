/*
 * Serializes the inherited form field to JSON with a new Gson and wraps it in an OkHttp request
 * body typed as UTF-8 JSON.
 */
package com.jaldedex.childfolio.net.request;

import com.google.gson.Gson;
import com.jaldedex.childfolio.net.CFBaseRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseNewRequest extends CFBaseRequest {

    public BaseNewRequest(String accessToken, String userId) {

    }

    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                getJsonFromString());
    }

    public String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form);
    }

}
