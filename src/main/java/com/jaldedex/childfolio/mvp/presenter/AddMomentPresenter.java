package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.IMomentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a note as one of the user's templates.
 */
public class AddMomentPresenter implements IAddMomentContract.IAddMomentPresenter {
    private final IAddMomentContract.IAddMomentView mView;

    public AddMomentPresenter(IAddMomentContract.IAddMomentView view) {
        mView = view;
    }

    @Override
    public void saveTemplate(String content, String userId) {
        RetrofitUtils.create(IMomentService.class).saveTemplate(content, userId)
                .enqueue(new Callback<CFBaseResponse>() {
                    @Override
                    public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                        CFBaseResponse res = response.body();
                        if (res != null && res.success) {
                            mView.saveTemplateSuccess();
                        } else {
                            mView.networkRequestFailed(res != null ? res.message : mView.getContext().getString(R.string.str_net_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                });
    }
}
