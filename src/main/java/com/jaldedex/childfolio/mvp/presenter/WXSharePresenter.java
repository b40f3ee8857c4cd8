/*
 * Uploads a locally stored HTML page together with a moment's share metadata to obtain a share
 * result, and separately records a share with a second host. shareMoment sends a multipart request
 * and routes its outcome to the view; createMomentShare posts a JSON record whose response is only
 * logged and never reaches the view. Both check connectivity first and guard view calls with a
 * null check on the view's context, so callbacks that find no context do nothing.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.WXShareResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXSharePresenter implements IMomentContract.IMomentSharePresenter {


    IMomentContract.IMomentShareView mView;

    public WXSharePresenter(IMomentContract.IMomentShareView mView) {
        this.mView = mView;
    }

    @Override
    public void shareMoment(Moment moment, String channel) {

        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
            return;
        }

        // The uploaded page is the file named index.html under the helper's HTML directory; OkHttp
        // reads it when the body is written, so it must exist when the call runs, not just when
        // this line executes.
        File html = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath(), "index.html");

        MediaType MULTIPART_FORM_DATA = MediaType.parse("multipart/form-data");
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("text/html"), html);

        // Sent as the form part "html" with the file's own name, so the server sees the filename
        // "index.html".
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("html", html.getName(), requestFile);


        // Each text field is its own multipart-typed part; customerId becomes a string by
        // concatenation with "", e.g. 1234 becomes "1234".
        RequestBody descriptionName = RequestBody.create(MULTIPART_FORM_DATA, moment.shareTitle);
        RequestBody descriptionShareContent = RequestBody.create(MULTIPART_FORM_DATA, moment.shareContent);
        RequestBody descriptionCustomerId = RequestBody.create(MULTIPART_FORM_DATA, moment.cusUser.customerId + "");
        RequestBody descriptionChannel = RequestBody.create(MULTIPART_FORM_DATA, channel);
        RequestBody descriptionShareImage = RequestBody.create(MULTIPART_FORM_DATA, moment.shareImage);


        IMomentService momentService = RetrofitUtils.create(IMomentService.class);

        // The arguments go in the order name, channel, content, customer id, image, file, which
        // differs from the order the parts are built above; it must match the service method's
        // parameter order.
        Call<WXShareResponse> call = momentService.shareMomentToWX(descriptionName,descriptionChannel,descriptionShareContent,descriptionCustomerId,descriptionShareImage,body);
        call.enqueue(new Callback<WXShareResponse>() {
            @Override
            public void onResponse(Call<WXShareResponse> call, Response<WXShareResponse> response) {
                // Callbacks do nothing when the view has no context, so nothing is shown and no
                // string lookup runs.
                if(mView.getContext() != null){
                    WXShareResponse wxShareResponse = response.body();
                    if(null != wxShareResponse){
                        if(wxShareResponse.success){
                            mView.shareMomentSuccess(wxShareResponse);
                        }else{
                            // This response type carries its failure text in the error field
                            // rather than in message.
                            mView.networkRequestFailed(wxShareResponse.error);
                        }
                    }else{
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<WXShareResponse> call, Throwable t) {
                if(mView.getContext() != null){
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            }
        });
    }

    @Override
    public void createMomentShare(String userId, String classId, String momentID, int userType) {

        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
            return;
        }

        // Keys are lowercase, and userType goes in as an Integer, so Gson writes it as a JSON
        // number, e.g. 2 becomes "usertype":2 while the ids stay strings.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("classid", classId);
        params.put("momentid", momentID);
        params.put("usertype", userType);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        // Unlike shareMoment, this service is built against the moment host from AppConfig rather
        // than through the one-argument create used elsewhere.
        IMomentService momentService = RetrofitUtils.create(IMomentService.class, AppConfig.getMomentHost());

        Call<CFBaseResponse> call = momentService.createMomentShare(requestBody);
        call.enqueue(new Callback<CFBaseResponse>() {
            // The result is only logged, never passed to the view; the int code is concatenated
            // straight onto the message, so code 200 with message "OK" logs "200OK".
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                //ignore
                Log.i("response",response.code()+response.message());
            }

            // Failures are logged under "response_e"; String.valueOf turns a null message into
            // "null" instead of throwing.
            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                //ignore
                Log.i("response_e",String.valueOf(t.getMessage()));
            }
        });

    }
}
