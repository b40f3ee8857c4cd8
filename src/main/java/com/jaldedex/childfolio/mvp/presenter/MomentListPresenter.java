package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.request.MomentRequest;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.MomentDetailResponse;
import com.jaldedex.childfolio.net.response.MomentResponse;
import com.jaldedex.childfolio.net.service.IMomentService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * What every list of moments asks the server (the moments list, a child's report): a page of
 * moments, like, share, delete, the moment again, the PDF.
 */
abstract class MomentListPresenter {
    final IMomentContract.IMomentBaseView<?> mView;

    MomentListPresenter(IMomentContract.IMomentBaseView<?> view) {
        mView = view;
    }

    /**
     * A page of the moments that the request asks for.
     */
    void getMoments(MomentRequest request) {
        // getMoment sends its query as given (encoded = true): the values are encoded here.
        Map<String, String> query = new HashMap<>();
        try {
            for (Map.Entry<String, String> e : request.query.entrySet()) {
                query.put(e.getKey(), URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        service().getMoment(query, request.getRequestBody()).enqueue(new Reply<MomentResponse>(mView) {
            @Override
            void success(MomentResponse res) {
                mView.getMomentsSuccess(res.moments);
            }
        });
    }

    /**
     * Asks the server to make the PDF of the moments (ids comma-separated) in a language.
     */
    public void getPDF(String momentIds, String language) {
        Map<String, String> fields = new HashMap<>();
        fields.put("momentIds", momentIds);
        fields.put("language", language);
        service().getPDF(fields).enqueue(new Reply<MomentEditGetPDF>(mView) {
            @Override
            void success(MomentEditGetPDF res) {
                mView.getPDFSuccess(res.url);
            }
        });
    }

    /**
     * Likes the moment, or takes the like back when the user likes it already (isLike 0).
     */
    public void likeMoment(final Moment moment) {
        final String action = moment.isLike == 0 ? "unlike" : "like";
        Map<String, String> fields = new HashMap<>();
        fields.put("momentId", moment.objectID);
        fields.put("action", action);
        service().likeMoment(fields).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                moment.childFolioMomentLikesCount += action.equals("like") ? 1 : -1;
                mView.likeMomentSuccess(moment, action);
            }
        });
    }

    /**
     * share: the moment's new privacy (true hides it from parents).
     */
    public void shareMoment(final Moment moment, boolean share) {
        service().shareMoment(new ShareRequest(moment.objectID, share)).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.shareSuccess(moment);
            }
        });
    }

    /**
     * Fetches the moment as the server now has it.
     */
    public void updateMoment(Moment moment) {
        service().getMomentDetailByMomentId("/api/moment/" + moment.objectID).enqueue(new Reply<MomentDetailResponse>(mView) {
            @Override
            void success(MomentDetailResponse res) {
                mView.updateMomentSuccess(res.moment);
            }
        });
    }

    public void deleteMomentById(final Moment moment) {
        Map<String, String> fields = new HashMap<>();
        fields.put("momentId", moment.objectID);
        service().deleteMoment(fields).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.deleteMomentSuccess(moment);
            }
        });
    }

    static IMomentService service() {
        return RetrofitUtils.create(IMomentService.class);
    }
}
