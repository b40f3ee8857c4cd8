/*
 * Retrofit calls on moment comments: one GET lists a moment's comments, and three form posts
 * approve, delete or create one. The field names in each post are chosen by the caller's map, and
 * every post answers with a plain CFBaseResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.MomentCommentResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Comments on moments.
 */
public interface ICommentService {
    /**
     * Form-encoded, so each map entry becomes one name=value field of the body.
     */
    @FormUrlEncoded
    @POST("/api/comment/approve")
    Call<CFBaseResponse> approveMomentComment(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/comment/delete")
    Call<CFBaseResponse> deleteMomentComment(@FieldMap Map<String, String> fields);

    /**
     * The only GET: the moment id goes into the path, and the comments come back in
     * MomentCommentResponse.comments.
     */
    @GET("/api/comment/moment/{momentId}")
    Call<MomentCommentResponse> getAllMomentComment(@Path("momentId") String momentId);

    /**
     * Creating a comment returns just the base response, so a caller that needs the stored comment
     * must fetch the list again.
     */
    @FormUrlEncoded
    @POST("/api/comment/create")
    Call<CFBaseResponse> postMomentComment(@FieldMap Map<String, String> fields);
}
