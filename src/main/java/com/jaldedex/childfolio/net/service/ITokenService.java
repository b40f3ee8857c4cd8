/*
 * Declares one Retrofit GET endpoint that fetches a fresh token as a LoginResponse, with a
 * no-cache header.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ITokenService {
    @GET("/api/newToken")
    @Headers({"Content-Type: application/json",
            "Cache-Control: no-cache"})//需要添加头
    public Call<LoginResponse> getNewToken();
}
