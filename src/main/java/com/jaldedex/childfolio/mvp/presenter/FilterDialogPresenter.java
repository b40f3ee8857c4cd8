/*
 * Loads the filter dialog's options (tag folders, rating periods and domains) for
 * IFilterDialogView. Each public method checks connectivity with PhoneUtils, builds a REST path
 * from the given ID, creates the service through RetrofitUtils and enqueues the call. In the
 * callback, a null body becomes the generic network-error string, a body with success set goes to
 * the matching view callback, and any other body reports its own message. Only the domain request
 * checks that the view still has a context before using it.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AllRatingPeriodResponse;
import com.jaldedex.childfolio.net.response.DomainResponse;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.IDomainService;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialogPresenter implements IMomentContract.IFilterDialogPresenter {
    /**
     * The single view given to the constructor; every callback reads it.
     */
    IMomentContract.IFilterDialogView mView;

    public FilterDialogPresenter(IMomentContract.IFilterDialogView view){
        this.mView = view;
    }
    @Override
    public void getTagFolderByClassId(String classId) {
        if(PhoneUtils.hasNetWork(mView.getContext())){
            // The ID is appended as is, so "c1" gives "/api/tagFolder/classId/c1".
            String url =  "/api/tagFolder/classId/"+classId;
            RetrofitUtils
                    .create(ITagService.class)
                    .getAllTagByClassId(url)
                    .enqueue(new Callback<TagFolderResponse>() {
                        @Override
                        public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                            // Retrofit returns a null body for non-2xx responses, so HTTP errors
                            // surface as the generic network-error string, not a server message.
                            TagFolderResponse res = response.body();
                            if(res==null){
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }else{
                                if(res.success){
                                    mView.getTagFolderSuccess(res.tagFolder);
                                }else{
                                    mView.networkRequestFailed(res.message);
                                }
                            }
                        }

                        // Runs for transport-level errors such as no connection, a timeout or a
                        // body that can't be converted.
                        @Override
                        public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                            // The failure is mapped to a string resource id.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        }else {
            // When offline, no request is sent and the error reaches the view at once, on the
            // caller's thread.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }

    }

    @Override
    public void getRatingPeriodByClassId(String classId) {
        if(PhoneUtils.hasNetWork(mView.getContext())){
            // For example, "c1" gives "/api/ratingPeriod/c1".
            String url = "/api/ratingPeriod/"+classId;
            RetrofitUtils
                    .create(IRatingPeriodService.class)
                    .getRatingPeriodByClassId(url)
                    .enqueue(new Callback<AllRatingPeriodResponse>() {
                        @Override
                        public void onResponse(Call<AllRatingPeriodResponse> call, Response<AllRatingPeriodResponse> response) {
                            AllRatingPeriodResponse res = response.body();
                            if (res==null){
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }else{
                                // On success the view receives the ratingPeriods list from the
                                // body.
                                if (res.success){
                                    mView.getRatingPeriodSuccess(res.ratingPeriods);
                                }else{
                                    mView.networkRequestFailed(res.message);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AllRatingPeriodResponse> call, Throwable t) {
                            // The string resource ID from ComUtils.parseException is resolved
                            // through the view's context.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }

    }

    @Override
    public void getAllDomainFromFrameworkID(String frameworkId) {
        if (PhoneUtils.hasNetWork(mView.getContext())){
            // For example, "f1" gives "/api/domain/frameworkId/f1".
            String url = "/api/domain/frameworkId/"+frameworkId;
            RetrofitUtils
                    .create(IDomainService.class)
                    .getDomainByFrameworkId(url)
                    .enqueue(new Callback<DomainResponse>() {
                        @Override
                        public void onResponse(Call<DomainResponse> call, Response<DomainResponse> response) {
                            // If getContext returns null, the response is dropped and the view
                            // gets neither a success nor an error callback.
                            if (mView.getContext() !=null){
                                DomainResponse res = response.body();
                                if (res !=null){
                                    if (res.success){
                                        mView.getDomainSuccess(res.domain);
                                    }else {
                                        mView.networkRequestFailed(res.message);
                                    }
                                }else{
                                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DomainResponse> call, Throwable t) {
                            // The same context check applies to failures, so a null context
                            // silences them too.
                            if (mView.getContext() !=null){
                                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                            }
                        }
                    });
        }else{
            // The offline path uses the same check, so a view without a context gets no callback
            // at all.
            if (mView.getContext() !=null){
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

}
