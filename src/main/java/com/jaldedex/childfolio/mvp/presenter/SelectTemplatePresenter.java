package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.MomentTemplateResponse;
import com.jaldedex.childfolio.net.service.IMomentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the templates a user has saved.
 */
public class SelectTemplatePresenter implements IAddMomentContract.ISelectTemplatePresenter {
    private final IAddMomentContract.ISelectTemplateView mView;

    public SelectTemplatePresenter(IAddMomentContract.ISelectTemplateView view) {
        mView = view;
    }

    @Override
    public void getTemplateByUserId(String userId) {
        RetrofitUtils.create(IMomentService.class).getTemplateList("/api/template/userId/" + userId)
                .enqueue(new Callback<MomentTemplateResponse>() {
                    @Override
                    public void onResponse(Call<MomentTemplateResponse> call, Response<MomentTemplateResponse> response) {
                        MomentTemplateResponse res = response.body();
                        if (res != null && res.success) {
                            mView.getTemplateSuccess(res.templates);
                        } else {
                            mView.networkRequestFailed(res != null ? res.message : mView.getContext().getString(R.string.str_net_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<MomentTemplateResponse> call, Throwable t) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                });
    }
}
