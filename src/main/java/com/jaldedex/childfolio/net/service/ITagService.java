package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.TagFolderResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * A class's tag folders, each with its tags (the caller gives the whole path).
 */
public interface ITagService {
    @GET
    Call<TagFolderResponse> getAllTagByClassId(@Url String url);
}
