/*
 * Retrofit calls for the chat address book, and each one sends the access token and user id as
 * headers. register sets up the chat account, with data 0 in ChatRegisterResponse meaning success.
 * The three list answers nest the same way: providers, a provider's classes, then a class's
 * parents. The caller must supply both headers on every call, since none of them is added here.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.ChatClassResponse;
import com.jaldedex.childfolio.net.response.ChatParentResponse;
import com.jaldedex.childfolio.net.response.ChatRegisterResponse;
import com.jaldedex.childfolio.net.response.ProviderResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Chat endpoints on the LS host. Each call sends the access token and the user id as headers.
 */
public interface IAddressBookService {

    /**
     * The body is a plain string map, serialized by the Retrofit converter; the answer's getData
     * is 0 when registration worked.
     */
    @POST("/api/chat/register")
    Call<ChatRegisterResponse> registerJChat(@Header("x-access-token") String token,
                                             @Header("userId") String userId,
                                             @Body Map<String, String> body);

    /**
     * Unlike the other three, this takes a prebuilt OkHttp RequestBody, so the caller chooses the
     * content type and encodes the bytes itself.
     */
    @POST("/api/chat/providers")
    Call<ProviderResponse> getAllProvider(@Header("x-access-token") String token,
                                          @Header("userId") String userId,
                                          @Body RequestBody body);

    /**
     * The string map body selects the provider whose classes come back as ChatClassResponse id and
     * name pairs.
     */
    @POST("/api/chat/classes")
    Call<ChatClassResponse> getClassList(@Header("x-access-token") String token,
                                         @Header("userId") String userId,
                                         @Body Map<String, String> body);

    /**
     * The answer nests parents under data.result2, each with the chat userId and appkey needed to
     * open a conversation.
     */
    @POST("/api/chat/parents")
    Call<ChatParentResponse> getParentList(@Header("x-access-token") String token,
                                           @Header("userId") String userId,
                                           @Body Map<String, String> body);
}
