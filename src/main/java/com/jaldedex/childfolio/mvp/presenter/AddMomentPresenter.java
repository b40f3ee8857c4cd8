/*
 * Sends a note's text with the user's id to the moment service and tells the view once the server
 * accepts it; Reply routes refusals, empty answers and network failures to the view's failure
 * callback.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.IMomentService;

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
        RetrofitUtils.create(IMomentService.class).saveTemplate(content, userId).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                // The answer's content is not passed on; the view only learns that saving worked.
                mView.saveTemplateSuccess();
            }
        });
    }
}
