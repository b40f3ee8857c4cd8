package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.StudioClassResponse;
import com.jaldedex.childfolio.net.response.StudioDomainsResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The studio editor's calls: the teacher's classes by provider, and a class's framework (domains, subdomains, skills, rating guides).
 */
public interface IStudioMomentService {
    @POST("api/studio/framework")
    Call<StudioDomainsResponse> getFramWorkData(@Body HashMap<String, String> map);

    @POST("api/studio/classes")
    Call<StudioClassResponse> getClassData(@Body Object body);
}
