/*
 * Collects invitees as editable rows (first name, last name, email) and sends them in one request,
 * inviting them as teachers or as observers depending on the launch intent. onCreate adds a first
 * row, the add button appends more, and the send button label shows the current row count.
 * sendInvite checks every row and stops at the first bad one; otherwise it builds an
 * InviteEmailRequest and hands it to a lazily created presenter. The presenter answers through the
 * two success callbacks, which show either a success dialog that closes the screen or an error
 * dialog built from the first reported error.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IInviteContract;
import com.jaldedex.childfolio.mvp.presenter.InviteEmailPresenter;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;

import java.util.ArrayList;
import java.util.List;

public class InviteEmailActivity extends BaseActivity implements IInviteContract.IEmailInviteView {

    @BindView(R.id.ll_add_invite)
    LinearLayout addInviteLayout;

    @BindView(R.id.tv_send_invite)
    TextView mSendInvite;

    /**
     * Read once in onCreate; chooses between inviteTeacher and inviteObserver in sendInvite.
     */
    private boolean isInviteTeacher;

    private IInviteContract.IEmailInvitePresenter mPresenter;

    /**
     * Rebuilt on each send attempt and also reset when the last remaining row is cleared.
     */
    private List<InviteEmailRequest.InviteUser> users = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_email;
    }

    @OnClick({R.id.toolbar_back,R.id.tv_send_invite,R.id.tv_add_invite})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_add_invite:
                // The argument is ignored by addUser. After a second add, for example, there are 3
                // rows and the label is formatted with 3.
                View add = addUser(view);
                addInviteLayout.addView(add);
                mSendInvite.setText(getString(R.string.send_invite,addInviteLayout.getChildCount()));
                break;
            case R.id.tv_send_invite:
                sendInvite();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields false, so the invite goes to the observer endpoint.
        isInviteTeacher = getIntent().getBooleanExtra("inviteTeacher",false);
        initView();
    }

    private void initView() {
        View user = addUser(null);
        addInviteLayout.addView(user);
        mSendInvite.setText(getString(R.string.send_invite,addInviteLayout.getChildCount()));
    }

    /**
     * Builds one invitee row with its own delete handler; the view parameter is never read.
     */
    private View addUser(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the layout parameters from the row's XML root, which
        // is why they are set explicitly before returning.
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_invite_email_item,null);
        TextView delete = itemView.findViewById(R.id.tv_invite_delete);
        final EditText email = itemView.findViewById(R.id.et_invite_email);
        final EditText first = itemView.findViewById(R.id.ed_invite_first_name);
        final EditText last = itemView.findViewById(R.id.ed_invite_last_name);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one row always stays: with 2 rows, delete removes one (label 1);
                // deleting again only empties the last row's fields and the label stays 1.
                if (addInviteLayout.getChildCount() > 1) {
                    addInviteLayout.removeView(itemView);
                } else {
                    email.setText("");
                    first.setText("");
                    last.setText("");
                    users = new ArrayList<>();
                }
                mSendInvite.setText(getString(R.string.send_invite,addInviteLayout.getChildCount()));
            }
        });
        itemView.setLayoutParams(params);
        return itemView;
    }

    private void sendInvite() {
        View childAt;
        String email;
        String firstName;
        String lastName;
        // Start from an empty list so repeated attempts don't send the same user twice
        users = new ArrayList<>();
        for (int i=0; i<addInviteLayout.getChildCount(); i++) {
            childAt = addInviteLayout.getChildAt(i);
            EditText emailView = childAt.findViewById(R.id.et_invite_email);
            EditText firstView = childAt.findViewById(R.id.ed_invite_first_name);
            EditText lastView = childAt.findViewById(R.id.ed_invite_last_name);
            email = emailView.getText().toString().trim();
            firstName = firstView.getText().toString().trim();
            lastName = lastView.getText().toString().trim();

            // Checks run per row in this order: names, empty email, email format. The first
            // failing row ends the whole send with no request made, even if earlier rows were
            // valid.
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                showNoNameDialog();
                return;
            }
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showToast(this,getString(R.string.str_email_null));
                return;
            }
            if (!StringUtils.isEmail(email)) {
                ToastUtils.showToast(this,getString(R.string.str_email_error));
                return;
            }
            // The constructor takes last name, then email, then first name, which differs from the
            // order in which the values are read above.
            users.add(new InviteEmailRequest.InviteUser(lastName,email,firstName));
        }
        if (users.size() > 0) {
            InviteEmailRequest request = new InviteEmailRequest();
            // classId and providerId are passed through from the launching intent unchanged and
            // are null if absent.
            request.classId = getIntent().getStringExtra("classId");
            request.providerId = getIntent().getStringExtra("providerId");
            request.users = users;
            request.emailType = "active";
            if (isInviteTeacher) {
                getPresenter().inviteTeacher(request);
            } else {
                getPresenter().inviteObserver(request);
            }
        }
    }

    @Override
    public IInviteContract.IEmailInvitePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new InviteEmailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void inviteTeacherSuccess(InviteEmailResponse response) {
        // On failure the message uses only the first error entry and its first user, in the form
        // errMsg(first last:channel), so the response must hold at least one of each.
        if (response.isSuccess) {
            showSuccessDialog();
        } else {
            showErrorDialog(response.message.data.get(0).errMsg + "(" + response.message.data.get(0).users.get(0).firstName + " "
                    + response.message.data.get(0).users.get(0).lastName + ":" + response.message.data.get(0).users.get(0).inviteChannel+")");
        }
    }

    @Override
    public void inviteObserverSuccess(InviteEmailResponse response) {
        // Same success and error handling as the teacher callback, with the same message format.
        if (response.isSuccess) {
            showSuccessDialog();
        } else {
            showErrorDialog(response.message.data.get(0).errMsg + "(" + response.message.data.get(0).users.get(0).firstName + " "
                    + response.message.data.get(0).users.get(0).lastName + ":" + response.message.data.get(0).users.get(0).inviteChannel+")");
        }
    }

    /**
     * OK dismisses the dialog and also finishes the activity; tapping outside the dialog does not
     * dismiss it.
     */
    public void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.invite_success));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shown when any row is missing a first or last name; it only dismisses, so the rows stay as
     * entered for correction.
     */
    public void showNoNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.sign_up_hint_name_null));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a server error message built by the invite callbacks; dismissing it keeps the screen
     * open so the user can retry.
     */
    public void showErrorDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(text);
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
