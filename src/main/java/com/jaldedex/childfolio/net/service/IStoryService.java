package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.StoryResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Learning stories on the base host: a class's stories (StoryRequest), and moments added to a
 * story.
 */
public interface IStoryService {

    @POST("api/story/filter")
    Call<StoryResponse> getStoryList(@QueryMap Map<String, String> query, @Body RequestBody body);

    @POST("api/story/add")
    Call<CFBaseResponse> addStory(@Body Map<String, Object> body);
}
