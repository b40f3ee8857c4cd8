/*
 * Runs the teacher login screen that accepts an email or phone account. It pre-fills the last
 * saved account and validates both fields, then shows a loading dialog and passes the credentials
 * to a lazily created TeacherLoginPresenter. On success, a user with status 0 goes to
 * SignUpActivateActivity. Any other user has the teacher flag and the typed credentials saved to
 * SpHandler, gets a site-info request unless the email is a test account, and lands in
 * TeacherMainNewActivity while this activity finishes. The siteInfoSuccess callback then registers
 * the user with Intercom and Raygun.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SignUpActivateActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.mvp.presenter.TeacherLoginPresenter;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.raygun.raygun4android.RaygunClient;
import com.raygun.raygun4android.messages.shared.RaygunUserInfo;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginWithEmailFragment extends BaseFragment implements ILoginContract.ITeacherLoginView {
    /*******UI*************************************/
    @BindView(R.id.et_teacher_login_email)
    EditText mEmail;
    @BindView(R.id.et_teacher_login_pwd)
    EditText mPwd;


    /*******Presenter*******************************/
    ILoginContract.ITeacherLoginPresenter presenter;
    private User mUser;

    public static LoginWithEmailFragment newInstance() {
        LoginWithEmailFragment fragment = new LoginWithEmailFragment();
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_login_with_email;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //fill in the saved account, if any
        String accountEmail = SpHandler.getInstance(getContext()).getString("LOGIN_ACCOUNT");
        if (!TextUtils.isEmpty(accountEmail))
            mEmail.setText(accountEmail);
        //on a line break in the account field, strip it and move to the password field
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                if (editable.indexOf("\r") >= 0 || editable.indexOf("\n") >= 0) {
                    String resultTxt = editable.replace("\r", "").replace("\n", "");
                    mEmail.setText(resultTxt);
                    mPwd.requestFocus();
                    mPwd.setSelection(mPwd.getText().length());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public ILoginContract.ITeacherLoginPresenter getPresenter() {
        // Created on first use and then reused, so the login and site-info requests go through one
        // presenter.
        if (presenter == null)
            presenter = new TeacherLoginPresenter(this);
        return presenter;
    }

    @OnClick({R.id.toolbar_back, R.id.tv_teacher_login_forget, R.id.btn_teacher_login, R.id.main_background_layout})
    public void onClick(View view) {

        // Runs for every bound click. main_background_layout has no case below, so tapping the
        // background only hides the keyboard.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmail);

        int vId = view.getId();
        switch (vId) {
            case R.id.btn_teacher_login:
                teacherLogin();
                break;
            case R.id.tv_teacher_login_forget:
                ((LoginActivity) getActivity()).replaceFragment(LoginActivity.FRAG_FORGET_PWD);
                break;
            case R.id.toolbar_back:
                ((LoginActivity) getActivity()).onBackPressed();
                break;
        }
    }

    @Override
    public void teacherLoginSuccess(User user) {
        // Closes the dialog opened in teacherLogin before navigating away.
        dismissLoadingDialog();

        mUser = user;

        jumpActivity(user);
    }

    private void jumpActivity(User user) {
        if ( 0 == user.status) {
            //inactive user
            Intent intent = new Intent(getContext(), SignUpActivateActivity.class);
            intent.putExtra("pwd", user.password);

            // A logInName that fails the email pattern is treated as a phone number on the
            // activation screen.
            boolean isPhone = !isEmail(user.logInName, getContext());
            intent.putExtra("isPhone", isPhone);
            intent.putExtra("userName", user.logInName);
            intent.putExtra("loginActive", true);
            // The country code is the part of Phone before the first "-", e.g. "1-5550100" gives
            // "1". A Phone with no "-" is passed whole.
            intent.putExtra("phoneCode", user.Phone.split("-")[0]);
            startActivity(intent);

        } else {
            SpHandler.getInstance(getContext()).putBoolean("is_teacher", true);
            startPubService(user);

            // Stores the field text as typed, not trimmed as in teacherLogin, so the next pre-fill
            // shows exactly what was entered.
            SpHandler.getInstance(getActivity()).putString("LOGIN_ACCOUNT", mEmail.getText().toString());
            SpHandler.getInstance(getActivity()).putString("LOGIN_PWD", mPwd.getText().toString());
            //Jump to Main Page
            Intent intent = new Intent(getContext(), TeacherMainNewActivity.class);
            getActivity().startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from the main page
            // does not return here.
            getActivity().finish();
        }
    }

    private void startPubService(User mUser) {
        //request site info unless this is a test account
        try {
            // Skipping the request for test accounts means siteInfoSuccess, and with it Intercom
            // and Raygun registration, never runs for them.
            if (!isTestEmail(mUser.email))
                getPresenter().siteInfo();
        } catch (NullPointerException e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Registers with Intercom twice, first by user id alone and then with email, phone and custom
     * attributes. Language here follows the server region, not the user's language setting.
     */
    @Override
    public void siteInfoSuccess(SiteInfo full) {
        /*****set Intercom***********/
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(full.getUserId()));
        Map<String, String> customAttrs = new HashMap<>();
        customAttrs.put("subdomain", "sample-subdomain");
        customAttrs.put("LogonName", full.getLogonName());
        customAttrs.put("FirstName", full.getCustomer().getFirstName());
        customAttrs.put("LastName", full.getCustomer().getAstName());
        customAttrs.put("Language", CFConstant.isUSServer ? "en" : "zh-Hans");
        customAttrs.put("ClientType", "Android");
        customAttrs.put("UserType", "Teacher");
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(full.getUserId())
                .withEmail(full.getEmail()).withUserAttributes(new UserAttributes.Builder()
                        .withCustomAttributes(customAttrs)
                        .withEmail(full.getEmail())
                        .withPhone(full.getPhone())
                        .withUserId(full.getUserId())
                        .withName(full.getLogonName())
                        .build()));
        Intercom.client().hideMessenger();

        /****set raygun user info******/
        setRaygunUserInfo(CacheUtils.getCurrentUser(getContext()), full);
    }

    public void setRaygunUserInfo(User mCurrentUser, SiteInfo site) {

        String logonServer = CFConstant.isUSServer ? "US" : "CN";
        //set raygun user info
        RaygunUserInfo raygunUserInfo = new RaygunUserInfo();
        raygunUserInfo.setFirstName(mCurrentUser.firstName);
        raygunUserInfo.setFullName(mCurrentUser.firstName + " " + mCurrentUser.lastName);
        raygunUserInfo.setEmail(site.getEmail());
        RaygunClient.setUser(raygunUserInfo);
        Map<String, String> customData = new HashMap<String, String>();
        // UserId and CustomerId both join the server region and customerID, e.g. "US_42".
        customData.put("UserId", logonServer + "_" + mCurrentUser.customerID);
        customData.put("CustomerId", logonServer + "_" + mCurrentUser.customerID);
        customData.put("CustomerName", site.getCompanyJson().getName());
        customData.put("LogonName", mCurrentUser.logInName);
        customData.put("LogonServer", CFConstant.isUSServer ? "US" : "CN");
        // Language setting 0 maps to "en" and any other stored value to "zh-Hans".
        customData.put("Language", SpHandler.getInstance(getContext()).getInteger("language").intValue() == 0 ? "en" : "zh-Hans");
        customData.put("Phone", site.getPhone());
        RaygunClient.setCustomData(customData);
    }

    /*****helper**********************************/
    private void teacherLogin() {
        // Both inputs are trimmed first, so whitespace-only input counts as empty and is rejected
        // below.
        String account = mEmail.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();

        //check the input data
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_account_null));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_null));
            return;
        }
        showLoadingDialog();
        getPresenter().teacherLogin(account, pwd, 1);
    }

    public static boolean isEmail(String strEmail, Context ctx) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (strEmail == null || "".equals(strEmail))
            return false;
        else
            return Pattern.compile(strPattern).matcher(strEmail).matches();
    }

    public boolean isTestEmail(String email) {
        // Returns false only for an address whose part after "@" is none of the four listed
        // domains. Input without "@" is counted as a test account, and so is "x@", because split
        // drops the empty trailing part and leaves one element.
        if (email.contains("@")) {
            String[] split = email.split("@");
            if (split.length > 1) {
                if (split[1].equals("company-one.example")) {
                    return true;
                } else if (split[1].equals("company-two.example")) {
                    return true;
                } else if (split[1].equals("vendor.example")) {
                    return true;
                } else if (split[1].equals("cf.test")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }
}
