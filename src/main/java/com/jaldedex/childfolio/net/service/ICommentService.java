package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Comments on moments.
 */
public interface ICommentService {
    @FormUrlEncoded
    @POST("/api/comment/approve")
    Call<CFBaseResponse> approveMomentComment(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/comment/delete")
    Call<CFBaseResponse> deleteMomentComment(@FieldMap Map<String, String> fields);
}
