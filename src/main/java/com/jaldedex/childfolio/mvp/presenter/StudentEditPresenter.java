/*
 * Sends one student's details to the student service and returns the server's child record to the
 * view. The same call serves adding and editing, and childId decides which: it is left out of the
 * body when null. The answer is handled inline rather than through Reply, but empty answers,
 * refusals and failures go to the view the same way.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IStudentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.StudentResponse;
import com.jaldedex.childfolio.net.service.IStudentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds or edits a student of a class.
 */
public class StudentEditPresenter implements IStudentContract.IStudentEditPresenter {
    private final IStudentContract.IStudentEditView mView;

    public StudentEditPresenter(IStudentContract.IStudentEditView view) {
        mView = view;
    }

    @Override
    public void addStudent(String childId, String firstName, String lastName, String gender, String providerId,
                           String classId, String base64Image, String fileName) {
        Map<String, String> body = new HashMap<>();
        // A null childId is left out of the body entirely rather than sent as an empty value.
        if (childId != null) {
            body.put("childId", childId);
        }
        body.put("firstName", firstName);
        body.put("lastName", lastName);
        body.put("gender", gender);
        body.put("providerId", providerId);
        body.put("classId", classId);
        // The picture goes as base64 text under "image", with its file name beside it; both are
        // put as given.
        body.put("image", base64Image);
        body.put("fileName", fileName);
        RetrofitUtils.create(IStudentService.class).addStudent(body).enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                StudentResponse res = response.body();
                if (res == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                } else if (res.success) {
                    // The view gets the child record from the answer.
                    mView.addStudentSuccess(res.child);
                } else {
                    mView.networkRequestFailed(res.message);
                }
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
                // The throwable's mapped string resource is loaded with the view's context.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
