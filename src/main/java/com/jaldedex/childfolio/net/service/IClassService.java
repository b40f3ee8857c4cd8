/*
 * Retrofit reads of classes: the drawer list, and one full class looked up by id.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.ClassMenuResponse;
import com.jaldedex.childfolio.net.response.ClassResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IClassService {

    /**
     * The signed-in teacher's classes, for the main screen's drawer.
     */
    @GET("/api/class/menu")
    Call<ClassMenuResponse> getClassMenu();

    /**
     * The class id goes into the path; the class comes back in ClassResponse.classObject.
     */
    @GET("/api/class/{classId}")
    Call<ClassResponse> getClassById(@Path("classId") String classId);
}
