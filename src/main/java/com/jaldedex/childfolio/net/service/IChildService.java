package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The student side: the class of a scanned QR code (teacher and class id) with its students, and
 * the sign-in of a student chosen from it (teacherId, classId, studentId).
 */
public interface IChildService {

    @GET("/api/student/class/{teacherId}/{classId}")
    Call<ClassResponse> getClassChildren(@Path("teacherId") String teacherId, @Path("classId") String classId);

    @FormUrlEncoded
    @POST("/api/student/login")
    Call<LoginResponse> childLogin(@FieldMap Map<String, String> fields);
}
