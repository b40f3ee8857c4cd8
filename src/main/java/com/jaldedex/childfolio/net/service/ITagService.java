package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.TagFolderResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ITagService {
    /** url: /api/tagFolder/classId/{classId} */
    @GET
    Call<TagFolderResponse> getAllTagByClassId(@Url String url);

    /** body: classId, tagFolderId, tagName, and tagId to rename a tag (else a new one) */
    @POST("/api/tag")
    Call<TagFolderResponse> saveTag(@Body Map<String, String> body);

    /** body: tagId */
    @POST("/api/tag/remove")
    Call<TagFolderResponse> removeTag(@Body Map<String, String> body);
}
