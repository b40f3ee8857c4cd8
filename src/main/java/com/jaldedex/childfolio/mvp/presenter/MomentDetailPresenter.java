/*
 * Sends the moment detail screen's requests to the moment service and passes each accepted answer
 * to one view callback, while Reply handles empty answers, refusals and failures. Some methods
 * capture a value before enqueueing (the like action, the moment) so the success callback can
 * report what was sent. The methods share no state beyond the view and may be called in any order.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.google.gson.Gson;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.MomentDetailResponse;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The moment detail's server calls: the moment by id, like, tags, share, delete, the PDF.
 */
public class MomentDetailPresenter implements IMomentContract.IMomentDetailPresenter {
    private final IMomentContract.IMomentDetailView mView;

    public MomentDetailPresenter(IMomentContract.IMomentDetailView view) {
        mView = view;
    }

    /**
     * A moment the server doesn't know comes back as null.
     */
    @Override
    public void getMomentDetailByMomentId(String momentId) {
        // The id is sent as a full path, so momentId "m1" requests "/api/moment/m1".
        service().getMomentDetailByMomentId("/api/moment/" + momentId).enqueue(new Reply<MomentDetailResponse>(mView) {
            @Override
            void success(MomentDetailResponse res) {
                mView.getMomentDetailSuccess(res.moment);
            }
        });
    }

    /**
     * Likes the moment, or takes the like back when the user likes it already (isLike 0).
     */
    @Override
    public void likeMoment(Moment moment) {
        // isLike 0 sends "unlike"; any other value sends "like". The action is final so the view
        // is told which one the server accepted.
        final String action = moment.isLike == 0 ? "unlike" : "like";
        Map<String, String> fields = new HashMap<>();
        fields.put("momentId", moment.objectID);
        fields.put("action", action);
        service().likeMoment(fields).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.likeMomentSuccess(action);
            }
        });
    }

    /**
     * Sends the moment as edited (its tags) and hands the server's copy back.
     */
    @Override
    public void updateMoment(Moment moment) {
        MomentEditRequest request = new MomentEditRequest();
        // The request is filled from the moment twice, once for its details and once for its
        // skills, before it is serialized.
        request.setMomentRequestDetail(moment);
        request.setMomentRequestSkill(moment);
        // Gson serializes the whole request into a JSON body typed application/json with UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        service().editMoment(body).enqueue(new Reply<MomentEditResponse>(mView) {
            @Override
            void success(MomentEditResponse res) {
                // The view gets the moment as the server returns it, not the object that was sent.
                mView.updateMomentSuccess(res.moment);
            }
        });
    }

    @Override
    public void deleteMomentById(Moment moment) {
        Map<String, String> fields = new HashMap<>();
        // Only the moment's objectID is sent; the view's deleteMomentSuccess gets no argument.
        fields.put("momentId", moment.objectID);
        service().deleteMoment(fields).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.deleteMomentSuccess();
            }
        });
    }

    /**
     * share: the moment's new privacy (true hides it from parents).
     */
    @Override
    public void shareMoment(final Moment moment, boolean share) {
        service().shareMoment(new ShareRequest(moment.objectID, share)).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                // The moment passed in, not a server copy, goes back to the view; its fields are
                // not changed here.
                mView.shareSuccess(moment);
            }
        });
    }

    /**
     * The detail passes the language first and the moment's id second.
     */
    @Override
    public void getPDF(String language, String momentId) {
        Map<String, String> fields = new HashMap<>();
        // A single id fills the momentIds field.
        fields.put("momentIds", momentId);
        fields.put("language", language);
        service().getPDF(fields).enqueue(new Reply<MomentEditGetPDF>(mView) {
            @Override
            void success(MomentEditGetPDF res) {
                // Only the answer's url reaches the view.
                mView.getPDFSuccess(res.url);
            }
        });
    }

    private static IMomentService service() {
        return RetrofitUtils.create(IMomentService.class);
    }
}
