package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.UnapprovedResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * A class's notifications (the caller gives the whole path).
 */
public interface INotificationService {
    @GET
    Call<UnapprovedResponse> getAllUnapprovedNotification(@Url String url);
}
