/*
 * Adapts Retrofit's two callbacks into one success hook for subclasses: onResponse checks the
 * body, then its success flag, and onFailure reports the throwable's mapped message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A presenter's call: a successful answer goes to success; a refusal, an empty answer or a failure
 * to the view's networkRequestFailed.
 */
abstract class Reply<T extends CFBaseResponse> implements Callback<T> {
    /**
     * The view is held for its failure callback and for its context, which loads the error
     * strings.
     */
    private final IBaseView<?> mView;

    Reply(IBaseView<?> view) {
        mView = view;
    }

    abstract void success(T res);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T res = response.body();
        // The null check comes first because reading success on a null body would throw.
        if (res == null) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
        } else if (res.success) {
            success(res);
        } else {
            mView.networkRequestFailed(res.message);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
    }
}
