/*
 * Lets the user enter a teacher's email and send an invite for the class passed in as the "class"
 * extra. Submit hides the keyboard, checks the email and, when a class is present, shows a loading
 * dialog and calls the presenter; inviteTeacherSuccess closes that dialog.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.TeacherInvitePresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.SpHandler;

/**
 * 邀请老师界面，填写老师的邮箱发送邀请
 */
public class TeacherInviteActivity extends BaseActivity implements IClassContract.ITeacherInviteView{
    @BindView(R.id.tv_teacher_invite_email)
    EditText mEmailEdit;

    IClassContract.ITeacherInvitePresenter mPresenter;

    /**
     * 需要邀请老师的班级
     */
    ClassForMenu mClassForMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Can be null if no "class" extra is given; in that case submit sends nothing.
        mClassForMenu = (ClassForMenu)getIntent().getSerializableExtra("class");
    }

    @OnClick({R.id.toolbar_back,R.id.toolbar_submit})
    public void onToolbarClick(View v){
        // The keyboard is hidden before any button is handled, back included.
        KeyboardUtils.hideSoftKeyboard(getContext(),mEmailEdit);
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                String email = mEmailEdit.getText().toString().trim();
                // An empty email and a badly formed email each show their own toast and stop
                // before any request is made.
                if (TextUtils.isEmpty(email)){
                    ToastUtils.showToast(getContext(),getString(R.string.str_email_null));
                    return;
                }

                if (!StringUtils.isEmail(email)){
                    ToastUtils.showToast(getContext(),getString(R.string.str_email_error));
                    return;
                }
                // A null class makes submit do nothing, with no message and no dialog.
                if (mClassForMenu != null) {
                    showLoadingDialog();
                    // Sender id is read from SpHandler under the "user_id" key.
                    String userId = SpHandler.getInstance(getContext()).getString("user_id");
                    getPresenter().inviteTeacher(email,userId,mClassForMenu.classId);
                }
                break;
        }
    }

    @OnClick(R.id.main_background_layout)
    public void OnClick(View v){
        KeyboardUtils.hideSoftKeyboard(getContext(),mEmailEdit);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teacher_invite;
    }

    @Override
    public IClassContract.ITeacherInvitePresenter getPresenter() {
        if (mPresenter == null){
            mPresenter = new TeacherInvitePresenter(this);
        }

        return mPresenter;
    }

    @Override
    public void inviteTeacherSuccess() {
        // On success only the dialog is closed; the screen stays open with the email still filled
        // in.
        dismissLoadingDialog();
    }
}
