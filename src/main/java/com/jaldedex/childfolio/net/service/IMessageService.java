package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The message host (RetrofitPortUtils): a new message to the families of a class's students.
 */
public interface IMessageService {

    @POST("api/message/add")
    Call<CFBaseResponse> addMessage(@Body Map<String, Object> body);
}
