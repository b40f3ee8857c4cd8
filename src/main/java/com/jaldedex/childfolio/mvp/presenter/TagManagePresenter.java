/*
 * Requests a class's tag folders by path from the tag service and hands them to the view. It
 * checks the answer inline instead of through Reply.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.ITagService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a class's tag folders for the tag-management screen.
 */
public class TagManagePresenter implements ITagContract.ITagFolderPresenter {
    private final ITagContract.ITagFolderView mView;

    public TagManagePresenter(ITagContract.ITagFolderView view) {
        mView = view;
    }

    @Override
    public void getTagFolderByClassId(String classId) {
        // The class id is appended to the path, so classId "c3" requests
        // "/api/tagFolder/classId/c3".
        RetrofitUtils.create(ITagService.class).getAllTagByClassId("/api/tagFolder/classId/" + classId)
                .enqueue(new Callback<TagFolderResponse>() {
                    @Override
                    public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                        TagFolderResponse res = response.body();
                        // Both tests sit in one condition, so a null body never reaches the read
                        // of success.
                        if (res != null && res.success) {
                            mView.getTagFolderSuccess(res.tagFolder);
                        } else {
                            // A refused answer shows the server's message; an empty one shows the
                            // generic network-error text.
                            mView.networkRequestFailed(res != null ? res.message : mView.getContext().getString(R.string.str_net_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                        // Every transport failure shows the same generic network-error text; the
                        // throwable is not inspected.
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                });
    }
}
