package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.AllRatingPeriodResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * A class's rating periods (the caller gives the whole path).
 */
public interface IRatingPeriodService {
    @GET
    Call<AllRatingPeriodResponse> getRatingPeriodByClassId(@Url String url);
}
