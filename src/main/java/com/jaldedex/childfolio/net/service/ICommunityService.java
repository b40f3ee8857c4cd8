/*
 * Retrofit calls on the community host. Only getUserData declares a header, carrying the access
 * token, while getGroups and createCommunity declare none.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.request.CommunityPostRequest;
import com.jaldedex.childfolio.net.response.CommunityGroupsResponse;
import com.jaldedex.childfolio.net.response.CommunityPostResponse;
import com.jaldedex.childfolio.net.response.UserDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The community host (AppConfig.getCommunityHost, RetrofitCommunityPostUtils).
 */
public interface ICommunityService {
    /**
     * The returned data is the same UserData type that CommunityPostRequest.created_by holds, so
     * it can be placed there unchanged.
     */
    @GET("/api/user/data")
    Call<UserDataResponse> getUserData(@Header("x-access-token") String token);

    @GET("/api/groups")
    Call<CommunityGroupsResponse> getGroups();

    /**
     * The whole CommunityPostRequest is serialized as the JSON body; the answer reports only
     * isSuccess and message.
     */
    @POST("/api/post/create")
    Call<CommunityPostResponse> createCommunity(@Body CommunityPostRequest request);
}
