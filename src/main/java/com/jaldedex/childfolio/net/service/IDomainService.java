package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.DomainResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * A framework's domains with their sub-domains and skills (the caller gives the whole path).
 */
public interface IDomainService {
    @GET
    Call<DomainResponse> getDomainByFrameworkId(@Url String url);
}
