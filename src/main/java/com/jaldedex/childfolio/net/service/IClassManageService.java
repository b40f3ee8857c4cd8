/*
 * Retrofit calls for one class, each with the class id in the path. getConfig and saveConfig read
 * and write privacy settings, getPeople lists the class's people in the same ClassSettingResponse,
 * and updateClass and archiveClass change the class and answer with it as a ClassResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.ClassSettingResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The class-management screen's calls: privacy settings, people, name and grade, archive.
 */
public interface IClassManageService {
    @GET("/api/class/{classId}/config")
    Call<ClassSettingResponse> getConfig(@Path("classId") String classId);

    /**
     * Posts the Config object as the JSON body through the converter, and reads a
     * ClassSettingResponse back.
     */
    @POST("/api/class/{classId}/config")
    Call<ClassSettingResponse> saveConfig(@Path("classId") String classId, @Body Config config);

    @GET("/api/class/{classId}/people")
    Call<ClassSettingResponse> getPeople(@Path("classId") String classId);

    /** body: ClassName and/or Grade */
    @POST("/api/class/{classId}/update")
    Call<ClassResponse> updateClass(@Path("classId") String classId, @Body Map<String, String> body);

    @POST("/api/class/{classId}/archive")
    Call<ClassResponse> archiveClass(@Path("classId") String classId);
}
