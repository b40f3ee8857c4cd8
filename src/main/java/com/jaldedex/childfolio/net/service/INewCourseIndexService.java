/*
 * Retrofit calls for the course area: course lists and favourites, the brand, age and folder
 * filters, activity packs, challenges, banners, and weekly lesson plans. Each course call sends
 * the access token and user id as headers, while lesson-plan calls send the token and a lang
 * header instead. Every POST takes a prebuilt OkHttp RequestBody, so the caller encodes the JSON
 * and sets its content type. Each call parses into its own model type, and the add and delete
 * favourite calls share BaseNetModel.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.new_course.model.ActivityInfoModel;
import com.jaldedex.childfolio.new_course.model.AgeGroup;
import com.jaldedex.childfolio.new_course.model.BaseNetModel;
import com.jaldedex.childfolio.new_course.model.ChallengeListModel;
import com.jaldedex.childfolio.new_course.model.ChallengeModel;
import com.jaldedex.childfolio.new_course.model.CourseBannerModel;
import com.jaldedex.childfolio.new_course.model.LessonplantaDetailModel;
import com.jaldedex.childfolio.new_course.model.LessonplantaListModel;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.new_course.model.ScreenAgeBean;
import com.jaldedex.childfolio.new_course.model.ScreenBrandBean;
import com.jaldedex.childfolio.new_course.model.ScreenFloderBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The course service on the studio host: courses, their filters, favourites and the weekly lesson
 * plans. Bodies are JSON.
 */
public interface INewCourseIndexService {

    /**
     * The main course list; the filter values the user picks from brands, ages and folders go into
     * this body.
     */
    @POST("/api/course/list")
    Call<NewCourseIndexModel> getCourseIndexData(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * Favourites come back as a NewCourseIndexModel, the same type as the full list, so one
     * display path can show both.
     */
    @POST("/api/course/collection/list")
    Call<NewCourseIndexModel> getColliection(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * The brand options for the course filter screen.
     */
    @POST("/api/course/brands")
    Call<ScreenBrandBean> getBrandData(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * The age options for the course filter screen, parsed as ScreenAgeBean.
     */
    @POST("/api/course/ages")
    Call<ScreenAgeBean> getScreenAgeData(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * The folder options for the course filter screen, parsed as ScreenFloderBean.
     */
    @POST("/api/course/folders")
    Call<ScreenFloderBean> getScreenFloderData(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * The body selects the pack whose details return as ActivityInfoModel.
     */
    @POST("/api/course/activityPack")
    Call<ActivityInfoModel> getActivityPackInfo(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * challenges and challenges2 are separate endpoints with different answer types, so swapping
     * them breaks parsing.
     */
    @POST("/api/course/challenges")
    Call<ChallengeListModel> getChallengeList(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * The second challenge call parses into ChallengeModel, not ChallengeListModel.
     */
    @POST("/api/course/challenges2")
    Call<ChallengeModel> getChallengeList2(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * Adds a course to favourites and answers only with BaseNetModel, so the list must be fetched
     * again to see the change.
     */
    @POST("/api/course/collection/add")
    Call<BaseNetModel> addCollection(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * Removes a favourite and answers with the same BaseNetModel as addCollection.
     */
    @POST("/api/course/collection/delete")
    Call<BaseNetModel> delCollection(@Header("x-access-token") String token, @Header("userId") String userId, @Body RequestBody body);

    /**
     * The only course GET, with no body; the banners come from the two headers alone.
     */
    @GET("/api/course/banners")
    Call<CourseBannerModel> getBannerData(@Header("x-access-token") String token, @Header("userId") String userId);

    /** language: "en" or "zh-Hans". */
    @GET("/api/lessonplan/agegroups")
    Call<AgeGroup> getLessonPlantaAgegroups(@Header("x-access-token") String token, @Header("lang") String language);

    /**
     * Lesson-plan calls use lang instead of userId, with the same values as the age groups call.
     */
    @POST("/api/lessonplan/list")
    Call<LessonplantaListModel> getLessonPlantaList(@Header("x-access-token") String token, @Header("lang") String language, @Body RequestBody body);

    /**
     * The body names the plan whose detail returns, in the language given by lang.
     */
    @POST("/api/lessonplan/detail")
    Call<LessonplantaDetailModel> getLessonPlantaDetail(@Header("x-access-token") String token, @Header("lang") String language, @Body RequestBody body);
}
