/*
 * Sends the network requests behind a list of unapproved items: fetching it for a class, editing a
 * moment, and approving or rejecting moments and comments. Each public method checks connectivity
 * first, builds its request, creates a Retrofit service through RetrofitUtils and enqueues the
 * call, so results arrive later on the callback. Each callback has three outcomes: a type-specific
 * success method when the body is non-null and success is true, networkRequestFailed with the
 * server's message when success is false, and networkRequestFailed with a localized string
 * otherwise.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.google.gson.Gson;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.net.service.ICommentService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.net.service.INotificationService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnapprovedPresenter implements INotificationContract.IUnapprovedPresenter {


    /**
     * The view both supplies the Context for the connectivity check and string lookups and
     * receives every result; it is set once in the constructor and never replaced, so callbacks
     * that arrive late still go to it.
     */
    INotificationContract.IUnapprovedView mView;

    public UnapprovedPresenter(INotificationContract.IUnapprovedView mView) {
        this.mView = mView;
    }

    @Override
    public void getAllUnapprovedByClassId(String classId) {
        // Checks connectivity before any request is built; when offline the view gets the
        // not-connected string and no call is made.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // The class id is appended as a path segment, e.g. classId "42" gives
        // "/api/unapprove/class/42", and the service receives this whole string as its path
        // argument.
        String path = "/api/unapprove/class/" + classId;

        INotificationService service = RetrofitUtils.create(INotificationService.class);

        Call<UnapprovedResponse> call = service.getAllUnapprovedNotification(path);
        call.enqueue(new Callback<UnapprovedResponse>() {
            @Override
            public void onResponse(Call<UnapprovedResponse> call, Response<UnapprovedResponse> response) {
                // Retrofit's body() is null for a non-2xx response, so that case falls to the
                // generic network-error string below instead of a server message.
                UnapprovedResponse response1 = response.body();
                if (null != response1) {
                    // A parsed body can still report failure; then the server's own message is
                    // shown rather than the generic string.
                    if (response1.success) {
                        mView.getAllUnapprovedSuccess(response1);
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<UnapprovedResponse> call, Throwable t) {
                // Any NullPointerException raised while building or delivering the failure message
                // is caught and dropped, so in that case the view gets no callback at all for this
                // request.
                try {
                    // parseException's result is passed to getString, so it must be a string
                    // resource id.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                } catch (NullPointerException e) {
                    // ignored
                }

            }
        });
    }

    @Override
    public void updateMoment(Moment moment) {
        // As with the other calls, being offline tells the view and returns here.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        MomentEditRequest request = new MomentEditRequest();

        // The same moment is passed to both setters before serialization, so the JSON sent carries
        // whatever each of them stores in the request.
        request.setMomentRequestDetail(moment);
        request.setMomentRequestSkill(moment);

        // Gson serializes the request to JSON and sends it as a UTF-8 application/json body,
        // unlike the approve and reject calls, which hand a string map to the service.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        IMomentService momentService = RetrofitUtils.create(IMomentService.class);

        Call<MomentEditResponse> call = momentService.editMoment(requestBody);
        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                MomentEditResponse response1 = response.body();
                if (null != response1) {
                    if (response1.success) {
                        // The moment handed to the view is the one in the server's response, not
                        // the one passed in, so the view receives the server's copy.
                        mView.updateMomentSuccess(response1.moment);
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void approveMoment(String momentId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        // A one-entry map keyed "momentId" is the whole payload; how it is encoded is decided by
        // the service method.
        Map<String, String> param = new HashMap<>();
        param.put("momentId", momentId);

        IMomentService momentService = RetrofitUtils.create(IMomentService.class);

        Call<CFBaseResponse> call = momentService.approveMoment(param);
        call.enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse response1 = response.body();
                if (null != response1) {
                    if (response1.success) {
                        // Success carries no data here; the view is only told it succeeded, so
                        // updating its list is left to it.
                        mView.approveMomentSuccess();
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void rejectMoment(String momentId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("momentId", momentId);

        IMomentService momentService = RetrofitUtils.create(IMomentService.class);

        // Rejecting a moment goes through the service's deleteMoment call with the same one-entry
        // map used for approval, so only the endpoint differs from approveMoment.
        Call<CFBaseResponse> call = momentService.deleteMoment(param);
        call.enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse response1 = response.body();
                if (null != response1) {
                    if (response1.success) {
                        mView.rejectMomentSuccess();
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void approveComment(String commentId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Comment calls key the map "commentId" instead of "momentId" and go through
        // ICommentService.
        param.put("commentId", commentId);

        ICommentService momentService = RetrofitUtils.create(ICommentService.class);

        Call<CFBaseResponse> call = momentService.approveMomentComment(param);
        call.enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse response1 = response.body();
                if (null != response1) {
                    if (response1.success) {
                        mView.approveCommentSuccess();
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void rejectComment(String commentId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("commentId", commentId);

        ICommentService momentService = RetrofitUtils.create(ICommentService.class);

        // Rejecting a comment likewise goes through deleteMomentComment, mirroring how
        // rejectMoment uses deleteMoment.
        Call<CFBaseResponse> call = momentService.deleteMomentComment(param);
        call.enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse response1 = response.body();
                if (null != response1) {
                    if (response1.success) {
                        mView.rejectCommentSuccess();
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
