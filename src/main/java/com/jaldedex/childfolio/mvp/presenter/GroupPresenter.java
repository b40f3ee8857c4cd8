/*
 * Sends class-group create and remove requests for IGroupView. createGroup turns a ClassGroup into
 * a JSON request body, while removeGroup hands a map of class and group IDs to the service. Both
 * check connectivity first and enqueue the Retrofit call. The returned group list goes to
 * createGroupSuccess or removeGroupSuccess; a null body becomes the generic network-error string,
 * a body without success reports its message, and a transport failure reports the string resource
 * chosen by ComUtils.parseException.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;
import com.jaldedex.childfolio.net.response.AllGroupResponse;
import com.jaldedex.childfolio.net.service.IGroupService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupPresenter implements IClassContract.IGroupPresenter {
    /**
     * The view given to the constructor; the callbacks of both requests use it.
     */
    IClassContract.IGroupView mView;

    public GroupPresenter(IClassContract.IGroupView mView) {
        this.mView = mView;
    }

    @Override
    public void createGroup(ClassGroup classGroup) {
        if (PhoneUtils.hasNetWork(mView.getContext())){
            JSONObject body = null;
            try {
                Map<String,Object> json = new HashMap<>();
                // When classGroupId is null or empty, the key is left out of the JSON rather than
                // sent blank.
                if (!TextUtils.isEmpty(classGroup.classGroupId)){
                    json.put("classGroupId", classGroup.classGroupId);
                }
                json.put("classGroupName", classGroup.classGroupName);
                json.put("classId", classGroup.classId);
                // Child IDs keep the order of classGroupChildList. A null list gives an empty
                // array, so two children "a" and "b" give "children":["a","b"] and no children
                // give "children":[].
                List<String> ids = new ArrayList<>();
                if (classGroup.classGroupChildList != null)
                    for (ClassGroupChild cgc : classGroup.classGroupChildList) {
                        ids.add(cgc.childID);
                    }
                // The map becomes the object first, and children is then added as a JSONArray, so
                // it is sent as a real JSON array and not as a list's toString.
                body = new JSONObject(json);
                body.put("children", new JSONArray(ids));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // body.toString() gives compact JSON, sent with a UTF-8 JSON content type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            RetrofitUtils
                    .create(IGroupService.class)
                    .createClassGroup(requestBody)
                    .enqueue(new Callback<AllGroupResponse>() {
                        @Override
                        public void onResponse(Call<AllGroupResponse> call, Response<AllGroupResponse> response) {
                            AllGroupResponse res = response.body();
                            if(res == null){
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }else if(res.success){
                                // The group list returned by the server is passed straight to the
                                // view.
                                mView.createGroupSuccess(res.groups);
                            }else{
                                mView.networkRequestFailed(res.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<AllGroupResponse> call, Throwable t) {
                            // The throwable is mapped to a string resource id.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        }else{
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void removeGroup(String classId, String classGroupId) {
        if (PhoneUtils.hasNetWork(mView.getContext())){
            // HashMap accepts nulls, so a null ID is kept in the map as a null value.
            Map<String,String> json = new HashMap<>();
            json.put("classId",classId);
            json.put("classGroupId",classGroupId);
            RetrofitUtils
                    .create(IGroupService.class)
                    .removeClassGroup(json)
                    .enqueue(new Callback<AllGroupResponse>() {
                        @Override
                        public void onResponse(Call<AllGroupResponse> call, Response<AllGroupResponse> response) {
                            AllGroupResponse res = response.body();
                            if(res == null){
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }else if(res.success){
                                // The view receives the group list returned after the removal.
                                mView.removeGroupSuccess(res.groups);
                            }else{
                                mView.networkRequestFailed(res.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<AllGroupResponse> call, Throwable t) {
                            // The string resource ID from ComUtils.parseException is resolved
                            // through the view's context.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        }else{
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
