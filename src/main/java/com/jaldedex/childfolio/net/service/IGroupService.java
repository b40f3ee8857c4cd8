package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.AllGroupResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A class's groups; each call answers with the class's groups after the change.
 */
public interface IGroupService {
    @POST("/api/classGroup")
    Call<AllGroupResponse> createClassGroup(@Body RequestBody body);

    @POST("/api/classGroup/remove")
    Call<AllGroupResponse> removeClassGroup(@Body Map<String, String> body);
}
