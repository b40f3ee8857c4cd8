/*
 * Requests one user's templates by path from the moment service and passes the answer's templates
 * to the view; Reply handles any failure.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.MomentTemplateResponse;
import com.jaldedex.childfolio.net.service.IMomentService;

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
        // The user id is appended to the path, so userId "u7" requests "/api/template/userId/u7".
        RetrofitUtils.create(IMomentService.class).getTemplateList("/api/template/userId/" + userId)
                .enqueue(new Reply<MomentTemplateResponse>(mView) {
                    @Override
                    void success(MomentTemplateResponse res) {
                        // Only reached for an accepted, non-null answer.
                        mView.getTemplateSuccess(res.templates);
                    }
                });
    }
}
