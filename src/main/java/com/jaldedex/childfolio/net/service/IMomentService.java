/*
 * Declares the Retrofit endpoints for moments: approve, delete, like, create, edit, filter,
 * detail, share, PDF export and templates. Each method only builds a Call. Nothing is sent until
 * the caller runs execute() or enqueue(), against the base URL of the Retrofit instance that
 * created the service. Form-encoded calls take caller-built field maps, while create, edit, filter
 * and share send JSON the caller has already serialized.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.MomentDetailResponse;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.response.MomentResponse;
import com.jaldedex.childfolio.net.response.MomentTemplateResponse;
import com.jaldedex.childfolio.net.response.WXShareResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IMomentService {
    /**
     * Each map entry becomes one form field. Retrofit rejects a map that holds a null key or
     * value, so callers must fill every entry.
     */
    @FormUrlEncoded
    @POST("/api/moment/approve")
    public Call<CFBaseResponse> approveMoment(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/moment/delete")
    public Call<CFBaseResponse> deleteMoment(@FieldMap Map<String, String> fields);


    /**
     * The RequestBody is sent as given, so the caller builds the JSON text and chooses its media
     * type.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("/api/moment/create")
    public Call<MomentEditResponse> createMoment( @Body RequestBody requestBody);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("/api/moment/edit")
    public Call<MomentEditResponse> editMoment(@Body RequestBody requestBody);


    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's path instead of
     * the host root. With encoded = true, query values are sent without escaping, so callers must
     * escape them first.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json; charset=utf-8"})//需要添加头
    @POST("api/moment/filter")
    public Call<MomentResponse> getMoment(@QueryMap(encoded = true) Map<String, String> fields, @Body RequestBody requestBody);

    /**
     * The caller passes the whole URL, either absolute or relative to the base URL, so the moment
     * id must already be inside it.
     */
    @GET
    public Call<MomentDetailResponse> getMomentDetailByMomentId(@Url String url);

    @FormUrlEncoded
    @POST("/api/moment/like")
    public Call<CFBaseResponse> likeMoment(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/public/pdf/moments")
    public Call<MomentEditGetPDF> getPDF(@FieldMap Map<String, String> fields);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("/api/moment/share")
    public Call<CFBaseResponse> shareMoment(@Body ShareRequest shareRequest);

    @GET
    Call<MomentTemplateResponse> getTemplateList(@Url String url);

    /**
     * Each RequestBody goes out as a part named by its annotation. The file part carries its own
     * part name and filename.
     */
    @Multipart
    @POST("/public/thirdpartShare")
    Call<WXShareResponse> shareMomentToWX(@Part("title") RequestBody title,
                                          @Part("langue") RequestBody langue,
                                          @Part("content") RequestBody content,
                                          @Part("costomer_id") RequestBody costomer_id,
                                          @Part("logo") RequestBody logo,
                                          @Part MultipartBody.Part file);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("/moment/createmomentshare")
    public Call<CFBaseResponse> createMomentShare(@Body RequestBody info);

    /** Saves the text as one of the user's note templates. */
    @FormUrlEncoded
    @POST("/api/template/save")
    Call<CFBaseResponse> saveTemplate(@Field("content") String content, @Field("userId") String userId);
}
