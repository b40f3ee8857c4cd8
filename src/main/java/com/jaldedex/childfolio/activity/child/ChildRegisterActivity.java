/*
 * Signs up the student handed in by the intent (the "child" extra) with the typed e-mail and
 * password through ChildRegisterPresenter. The button checks that both passwords match before
 * showing the loading dialog and calling the presenter. On success a ChildRegisterEvent goes out
 * on the default EventBus, the student's main screen opens and this one closes; on failure the
 * message is shown.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.ChildRegisterEvent;
import com.jaldedex.childfolio.mvp.contract.IChildRegisterContract;
import com.jaldedex.childfolio.mvp.presenter.child.ChildRegisterPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

import org.greenrobot.eventbus.EventBus;

/**
 * A student of the class list (extra child) registers an account with e-mail and password; the
 * student's main screen opens.
 */
public class ChildRegisterActivity extends BaseActivity implements IChildRegisterContract.IChildRegisterView {
    @BindView(R.id.tv_sign_up_title)
    TextView mTitle;
    @BindView(R.id.et_sign_up_email)
    EditText mEmail;
    @BindView(R.id.et_sign_up_pwd)
    EditText mPwd;
    @BindView(R.id.et_sign_up_confirm_pwd)
    EditText mConfirmPwd;
    @BindView(R.id.btn_student_register)
    Button mRegisterBtn;

    private ClassChild mChild;
    private ChildRegisterPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ClassChild to register, passed to the presenter as it is.
        mChild = (ClassChild) getIntent().getSerializableExtra("child");
        mPresenter = new ChildRegisterPresenter(this);
        mTitle.setText(R.string.str_child_register_title);
    }

    @OnClick({R.id.btn_student_register, R.id.main_background_layout, R.id.toolbar_back})
    public void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_student_register:
                // The password is used untrimmed, unlike the e-mail, so its spaces count both in
                // the match and in the request.
                String pwd = mPwd.getText().toString();
                // An exact string match; two empty fields pass and go on to the presenter.
                if (!pwd.equals(mConfirmPwd.getText().toString())) {
                    ToastUtils.showToast(getContext(), R.string.str_child_password_differ);
                    return;
                }
                showLoadingDialog();
                mPresenter.childRegister(mEmail.getText().toString().trim(), pwd, mChild);
                break;
            case R.id.main_background_layout:
                // A tap on the background hides the keyboard.
                KeyboardUtils.hideSoftKeyboard(this, view);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void registerSuccess() {
        dismissLoadingDialog();
        ChildRegisterEvent event = new ChildRegisterEvent();
        event.isRegisterSuccess = true;
        // Posted before navigating; any registered subscriber receives isRegisterSuccess set to
        // true.
        EventBus.getDefault().post(event);
        startActivity(new Intent(this, ChildMainActivity.class));
        finish();
    }

    @Override
    public void registerFail(String message) {
        networkRequestFailed(message);
    }
}
