/*
 * Fetches the user's data from the community service with the given token and hands it to the
 * view, or a message on failure. It handles the answer itself instead of through Reply, and reads
 * the answer's isSuccess flag.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.net.service.ICommunityService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the community host for the user's community data.
 */
public class CommunityPresenter implements ICommunityContract.ICommunityPresenter {
    private final ICommunityContract.ICommunityDetailView mView;

    public CommunityPresenter(ICommunityContract.ICommunityDetailView view) {
        mView = view;
    }

    @Override
    public void getUserData(String token) {
        // The service comes from RetrofitCommunityPostUtils, not the RetrofitUtils client the
        // other presenters use.
        RetrofitCommunityPostUtils.create(ICommunityService.class).getUserData(token).enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                UserDataResponse res = response.body();
                // A missing body is checked before isSuccess, so a null answer shows the generic
                // network-error text instead of failing.
                if (res == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                } else if (res.isSuccess) {
                    mView.getUserDataSuccess(res.data);
                } else {
                    mView.networkRequestFailed(res.message);
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {
                // ComUtils.parseException turns the throwable into a string resource id, which the
                // view's context resolves to text.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
