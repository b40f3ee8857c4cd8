/*
 * Sends an add-to-collection or remove-from-collection request for one item and reports the
 * outcome through a callback. Each method builds a JSON body holding only "masterid", picks
 * addCollection or delCollection from isAdd, and enqueues the call asynchronously. Success needs
 * HTTP 200, a non-null data field and errorcode 0. Any other response gives onFail(""), while a
 * transport failure passes the throwable's message. The two methods differ only in the callback
 * type: collectionAdapterPost hands isAdd back through onSuccess.
 */
package com.jaldedex.childfolio.new_course.collection_callback;

import android.support.annotation.NonNull;

import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.model.BaseNetModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 封装收藏网络请求
 */
public class CollectionPostUtil {

    /**
     * token and userID go to the service method unchanged, and masterID is the only field placed
     * in the request body.
     */
    public static void collectionPost(@NonNull String token, @NonNull String userID, @NonNull String masterID, boolean isAdd, @NonNull final CollectionCallback collectionCallback) {
        JSONObject json = new JSONObject();
        // If put throws, the error is printed and the request is still sent with whatever the
        // object holds.
        try {
            json.put("masterid", masterID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as UTF-8 JSON, for example {"masterid":"42"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // true calls addCollection and false calls delCollection. Both use the same body and the
        // same success rule.
        if (isAdd) {
            RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                    .addCollection(token, userID, body)
                    .enqueue(new Callback<BaseNetModel>() {
                        @Override
                        public void onResponse(Call<BaseNetModel> call, Response<BaseNetModel> response) {
                            // Only exactly 200 counts. Another 2xx code such as 204 falls through
                            // to onFail("").
                            if (response.code() == 200) {
                                // Both conditions must hold: errorcode 0 with null data, or data
                                // present with errorcode 1, still ends in onFail("").
                                if (response.body().getData() != null && response.body().getErrorcode() == 0) {
                                    collectionCallback.onSuccess();
                                } else {
                                    // An empty message marks a response the server refused. A
                                    // transport failure below carries the throwable's message
                                    // instead, which may itself be null.
                                    collectionCallback.onFail("");
                                }
                            } else {
                                collectionCallback.onFail("");
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseNetModel> call, Throwable t) {
                            // Retrofit calls this for network errors and cancellation, not for
                            // HTTP error codes, which arrive in onResponse.
                            collectionCallback.onFail(t.getMessage());
                        }
                    });
        } else {
            //删除收藏
            RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                    .delCollection(token, userID, body)
                    .enqueue(new Callback<BaseNetModel>() {
                        @Override
                        public void onResponse(Call<BaseNetModel> call, Response<BaseNetModel> response) {
                            // Same HTTP 200 and errorcode 0 rule as the add branch.
                            if (response.code() == 200) {
                                if (response.body().getData() != null && response.body().getErrorcode() == 0) {
                                    collectionCallback.onSuccess();
                                } else {
                                    collectionCallback.onFail("");
                                }
                            } else {
                                collectionCallback.onFail("");
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseNetModel> call, Throwable t) {
                            collectionCallback.onFail(t.getMessage());
                        }
                    });
        }

    }

    /**
     * Same request as collectionPost, except the callback's onSuccess receives true after an add
     * and false after a delete, so a list item can update its collected state.
     */
    public static void collectionAdapterPost(@NonNull String token, @NonNull String userID, @NonNull String masterID, boolean isAdd, @NonNull final CollectionAdapterCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("masterid", masterID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        if (isAdd) {
            RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                    .addCollection(token, userID, body)
                    .enqueue(new Callback<BaseNetModel>() {
                        @Override
                        public void onResponse(Call<BaseNetModel> call, Response<BaseNetModel> response) {
                            // As above, any status other than 200 is reported as onFail("").
                            if (response.code() == 200) {
                                if (response.body().getData() != null && response.body().getErrorcode() == 0) {
                                    // true means the item is now collected.
                                    callback.onSuccess(true);
                                } else {
                                    callback.onFail("");
                                }
                            } else {
                                callback.onFail("");
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseNetModel> call, Throwable t) {
                            callback.onFail(t.getMessage());
                        }
                    });
        } else {
            //删除收藏
            RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                    .delCollection(token, userID, body)
                    .enqueue(new Callback<BaseNetModel>() {
                        @Override
                        public void onResponse(Call<BaseNetModel> call, Response<BaseNetModel> response) {
                            if (response.code() == 200) {
                                if (response.body().getData() != null && response.body().getErrorcode() == 0) {
                                    // false means the item was removed from the collection.
                                    callback.onSuccess(false);
                                } else {
                                    callback.onFail("");
                                }
                            } else {
                                callback.onFail("");
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseNetModel> call, Throwable t) {
                            // Passes the transport error's message, which can be null.
                            callback.onFail(t.getMessage());
                        }
                    });
        }
    }
}
