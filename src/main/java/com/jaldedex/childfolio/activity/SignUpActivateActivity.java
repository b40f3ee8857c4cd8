/*
 * Sends the account name and the typed code to the activation service, then runs a chain of
 * asynchronous calls. First comes a teacher login, which is skipped when loginActive is set, then
 * the class menu fetch. For an account with no classes, a non-cancelable dialog then creates the
 * first class. One loading dialog is shown by activate and stays up through the login and class
 * fetch until loadClasses gets its answer. Every service call answers through the inner Reply
 * class, which hands only a successful body to ok and reports anything else through
 * networkRequestFailed.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.mvp.presenter.TeacherLoginPresenter;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.ClassMenuResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.ISignUpService;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activation of an account that is not active yet (status 0): from sign-up, or from the e-mail
 * sign-in (loginActive, already signed in). The code the server mailed activates it; the account
 * is then signed in, and one without a class names its first class and adds its first student
 * (SignUpStudentEditActivity); one with classes goes to the main screen.
 */
public class SignUpActivateActivity extends BaseActivity implements ILoginContract.ITeacherLoginView {
    /**
     * Built lazily by getPresenter. Its login reports back through teacherLoginSuccess.
     */
    private ILoginContract.ITeacherLoginPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_activate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_activate_tip)).setText(getString(R.string.str_activate_tip,
                getIntent().getStringExtra("userName")));
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_activate).setOnClickListener(v -> activate());
    }

    private void activate() {
        Map<String, String> body = new HashMap<>();
        // The account is the userName extra, which SignUpInfoActivity fills with the e-mail. The
        // code is trimmed of surrounding spaces.
        body.put("account", getIntent().getStringExtra("userName"));
        body.put("code", ((EditText) findViewById(R.id.et_activate_code)).getText().toString().trim());
        showLoadingDialog();
        RetrofitUtils.create(ISignUpService.class).activate(body).enqueue(new Reply<CFBaseResponse>() {
            @Override
            void ok(CFBaseResponse res) {
                // loginActive means the caller has already signed in, so the class check follows
                // directly. Otherwise the userName and pwd extras log in first, and
                // teacherLoginSuccess continues the chain.
                if (getIntent().getBooleanExtra("loginActive", false)) {
                    loadClasses();
                } else {
                    getPresenter().teacherLogin(getIntent().getStringExtra("userName"), getIntent().getStringExtra("pwd"), 1);
                }
            }
        });
    }

    @Override
    public void teacherLoginSuccess(User user) {
        // Step after activation when a login was needed; the loading dialog from activate is still
        // showing.
        loadClasses();
    }

    private void loadClasses() {
        RetrofitUtils.create(IClassService.class).getClassMenu().enqueue(new Reply<ClassMenuResponse>() {
            @Override
            void ok(ClassMenuResponse res) {
                dismissLoadingDialog();
                // A null or empty class list leads to first-class creation. Any class at all
                // stores is_teacher as true and opens the teacher main screen in place of this
                // one.
                if (res.classes == null || res.classes.isEmpty()) {
                    askFirstClass();
                } else {
                    SpHandler.getInstance(getContext()).putBoolean("is_teacher", true);
                    startActivity(new Intent(getContext(), TeacherMainNewActivity.class));
                    finish();
                }
            }
        });
    }

    private void askFirstClass() {
        final EditText name = new EditText(getContext());
        // The dialog is not cancelable and has only an OK button, so it closes only through OK.
        // createClass reopens it when the trimmed name is empty.
        new AlertDialog.Builder(getContext()).setTitle(R.string.str_sign_up_first_class).setView(name).setCancelable(false)
                .setPositiveButton(R.string.str_btn_ok, (d, w) -> createClass(name.getText().toString().trim())).show();
    }

    private void createClass(String name) {
        // For example, "   " trims to empty and shows the dialog again with a fresh EditText.
        if (name.isEmpty()) {
            askFirstClass();
            return;
        }
        showLoadingDialog();
        RetrofitUtils.create(ISignUpService.class).createClass(Collections.singletonMap("ClassName", name))
                .enqueue(new Reply<ClassMenuResponse>() {
                    @Override
                    void ok(ClassMenuResponse res) {
                        dismissLoadingDialog();
                        // The first class in the response is taken as the new one. Its id is saved
                        // as class_id and passed, with its providerID, to the student screen.
                        ClassForMenu cls = res.classes.get(0);
                        SpHandler.getInstance(getContext()).putString("class_id", cls.classId);
                        startActivity(new Intent(getContext(), SignUpStudentEditActivity.class)
                                .putExtra("classId", cls.classId).putExtra("providerId", cls.providerID));
                        finish();
                    }
                });
    }

    @Override
    public ILoginContract.ITeacherLoginPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TeacherLoginPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void siteInfoSuccess(SiteInfo siteInfo) {
    }

    /** A call's answer: a refused or failed call shows its message. */
    private abstract class Reply<T extends CFBaseResponse> implements Callback<T> {
        abstract void ok(T res);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            T res = response.body();
            if (res != null && res.success) {
                ok(res);
            } else {
                networkRequestFailed(res != null ? res.message : getString(R.string.str_net_error));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Transport failures, such as no connection, also show the generic network message.
            networkRequestFailed(getString(R.string.str_net_error));
        }
    }
}
