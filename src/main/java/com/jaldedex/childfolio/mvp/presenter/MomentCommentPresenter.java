package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.MomentCommentResponse;
import com.jaldedex.childfolio.net.service.ICommentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments' server calls: a moment's comments, post one, delete one.
 */
public class MomentCommentPresenter implements IMomentCommentContract.IMomentCommentPresenter {
    private final IMomentCommentContract.IMomentCommentView mView;

    public MomentCommentPresenter(IMomentCommentContract.IMomentCommentView view) {
        mView = view;
    }

    @Override
    public void getAllMomentComment(String momentId) {
        service().getAllMomentComment(momentId).enqueue(new Reply<MomentCommentResponse>() {
            @Override
            void success(MomentCommentResponse res) {
                mView.getCommentSuccess(res.comments);
            }
        });
    }

    @Override
    public void postMomentComment(String comment, String momentId, String mediaUrl, boolean isPrivate, String status,
                                  String replyId, int duration) {
        Map<String, String> fields = new HashMap<>();
        fields.put("comment", comment);
        fields.put("momentId", momentId);
        fields.put("audioCommentURL", mediaUrl == null ? "" : mediaUrl);
        fields.put("isPrivate", String.valueOf(isPrivate));
        fields.put("status", status);
        fields.put("replyCommentId", replyId == null ? "" : replyId);
        fields.put("duration", String.valueOf(duration));
        service().postMomentComment(fields).enqueue(new Reply<CFBaseResponse>() {
            @Override
            void success(CFBaseResponse res) {
                mView.postCommentSuccess();
            }
        });
    }

    @Override
    public void deleteMomentComment(final String commentId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("commentId", commentId);
        service().deleteMomentComment(fields).enqueue(new Reply<CFBaseResponse>() {
            @Override
            void success(CFBaseResponse res) {
                mView.deleteCommentSuccess(commentId);
            }
        });
    }

    private static ICommentService service() {
        return RetrofitUtils.create(ICommentService.class);
    }

    /**
     * A successful answer goes to success; a refusal, an empty answer or a failure to the view's
     * networkRequestFailed.
     */
    private abstract class Reply<T extends CFBaseResponse> implements Callback<T> {
        abstract void success(T res);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            T res = response.body();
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
            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t.getCause())));
        }
    }
}
