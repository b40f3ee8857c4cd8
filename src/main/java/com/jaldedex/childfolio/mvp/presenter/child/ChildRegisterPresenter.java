/*
 * Registers a student account for a chosen class child and passes the outcome to the view.
 * childRegister checks connectivity first, then posts the email, password, the child's names and
 * its ID through the login service asynchronously. The reply is read from the success body or,
 * failing that, from a JSON error body of the same type. On success the returned user is enriched,
 * the token, user ID and role are saved to preferences, the user is cached and the view is told;
 * otherwise the view gets the server message or a generic network error.
 */
package com.jaldedex.childfolio.mvp.presenter.child;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IChildRegisterContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildRegisterPresenter implements IChildRegisterContract.IChildRegisterPresenter {

    /**
     * Provides the Android context for strings, connectivity and preferences as well as the
     * callbacks for each outcome, so it must stay usable until the request returns.
     */
    IChildRegisterContract.IChildRegisterView mView;

    public ChildRegisterPresenter(IChildRegisterContract.IChildRegisterView view) {
        mView = view;
    }

    @Override
    public void childRegister(String email, String password, ClassChild classChild) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            map.put("email",email);
            map.put("password",password);
            // classChild and its fam_member must be non-null, since their fields are read directly
            // here.
            map.put("firstName",classChild.fam_member.firstName);
            map.put("lastName",classChild.fam_member.lastName);
            map.put("studentId",classChild.childID);

            // The request runs asynchronously, and on Android Retrofit delivers these callbacks on
            // the main thread.
            RetrofitUtils.create(ILoginService.class).registerStudent(map).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Retrofit leaves the body null for non-2xx replies, so the error body is
                    // parsed as a LoginResponse to recover the server's success flag and message.
                    // An empty, unreadable or malformed error body leaves it null.
                    LoginResponse loginResponse = response.body();
                    if(loginResponse == null){
                        try {
                            String err = response.errorBody().string();
                            if(!TextUtils.isEmpty(err)){
                                loginResponse = new Gson().fromJson(err, LoginResponse.class);
                            }
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (loginResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else if (loginResponse.success) {
                            // The server's user object is given the child's photo URL and student
                            // ID before caching, so the cached user carries both.
                            loginResponse.user.setPhotoUrl(classChild.getPhotoUrl());
                            loginResponse.user.setStudentObjectID(classChild.childID);
                            // NewTokenInterceptor reads the token saved under this key and sends
                            // it as the token header.
                            SpHandler.getInstance(mView.getContext()).putString("x-access-token",loginResponse.token);
                            SpHandler.getInstance(mView.getContext()).putString("user_id",loginResponse.user.objectID);
                            SpHandler.getInstance(mView.getContext()).putString("role_type", "student");
                            CacheUtils.setCurrentUser(loginResponse.user);
                            mView.registerSuccess();
                    } else {
                        mView.registerFail(loginResponse.message);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // ComUtils.parseException returns a string resource ID for the failure, which
                    // is resolved to text here.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
