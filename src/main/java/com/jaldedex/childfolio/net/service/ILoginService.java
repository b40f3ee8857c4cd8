/*
 * Retrofit calls for signing in and setup: teacher login, student registration, bundled web module
 * versions, site info and password reset. login and registerStudent post form fields and both
 * answer with LoginResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.AppHtmlVersionResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.response.SiteInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ILoginService {

    /**
     * Form-encoded, so each entry of the caller's map becomes one field of the body.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Call<LoginResponse> login(@FieldMap Map<String, String> fields);

    /**
     * Shares LoginResponse with login, so a successful registration also yields a token and a
     * user.
     */
    @FormUrlEncoded
    @POST("/api/student/register")
    Call<LoginResponse> registerStudent(@FieldMap Map<String, String> fields);

    /**
     * The answer is not a CFBaseResponse; failure shows in success and error, and each module's
     * version comes as text.
     */
    @GET("/api/htmlVersion")
    Call<AppHtmlVersionResponse> getHtmlVersion();

    @GET("/api/siteInfo")
    Call<SiteInfoResponse> siteInfo();

    /**
     * Sends one form field, email, and gets back only the base response.
     */
    @FormUrlEncoded
    @POST("/api/password/forget")
    Call<CFBaseResponse> forgetPassword(@Field("email") String email);
}
