package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.StudioDomainsResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The studio editor's calls: the class's framework (domains, subdomains, skills, rating guides).
 */
public interface IStudioMomentService {
    @POST("api/studio/framework")
    Call<StudioDomainsResponse> getFramWorkData(@Body HashMap<String, String> map);
}
