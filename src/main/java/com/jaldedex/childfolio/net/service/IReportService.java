package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.AllSkillRatingInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * A class report on the base host: the students' skills and tags (AllSkillRatingInfoResponse's
 * momentSkillRating).
 */
public interface IReportService {

    @GET("api/summary/class/{classId}")
    Call<AllSkillRatingInfoResponse> getClassSummary(@Path("classId") String classId);
}
