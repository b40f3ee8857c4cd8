package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.ClassMenuResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Signing up as a teacher: the account, its activation and its first class.
 */
public interface ISignUpService {
    /** body: firstName, lastName, email, password, school */
    @POST("/api/signUp")
    Call<CFBaseResponse> signUp(@Body Map<String, String> body);

    /** body: account, code (the code the server sent by mail) */
    @POST("/api/signUp/activate")
    Call<CFBaseResponse> activate(@Body Map<String, String> body);

    /** body: ClassName; the answer's classes hold the new class */
    @POST("/api/class/create")
    Call<ClassMenuResponse> createClass(@Body Map<String, String> body);
}
