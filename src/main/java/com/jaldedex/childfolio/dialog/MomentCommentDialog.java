/*
 * Shows a moment's comments and posts new ones or replies, through a presenter created on first
 * use. show(moment, classId, listener) stores the moment and asks the presenter to load comments,
 * and getCommentSuccess fills the list. Send calls post; after postCommentSuccess the dialog
 * clears the input, may raise the moment's public comment count, tells the listener and reloads,
 * and a delete also reloads. show(moment, ...) must run before Send, since post reads the stored
 * moment.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentCommentPresenter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment's comments over the moment detail: the list, and a text comment to post (a tap on a
 * comment answers it). Each change goes to the listener with the moment's new counts.
 */
public class MomentCommentDialog extends Dialog implements IMomentCommentContract.IMomentCommentView {
    private final ListView mList;
    private final EditText mMessage;
    /**
     * Display lines backing the adapter, kept in the same order as mComments so a list position
     * picks the matching comment.
     */
    private final List<String> mTexts = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private List<MomentComment> mComments = new ArrayList<>();
    private IMomentCommentContract.IMomentCommentPresenter mPresenter;
    private Moment mMoment;
    private String mClassId;
    /**
     * Id of the comment being answered; null means a top-level comment, and it is cleared after
     * each successful post.
     */
    private String mReplyId;
    private MomentCommentChangeListener mListener;

    public MomentCommentDialog(Context context) {
        this(context, 0);
    }

    public MomentCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_moment_comment);
        mList = findViewById(R.id.rv_comment);
        mMessage = findViewById(R.id.et_message);
        Button send = findViewById(R.id.btn_send);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mTexts);
        mList.setAdapter(mAdapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        // A tap makes that comment the reply target and sets the hint to the reply string followed
        // by its author's name.
        mList.setOnItemClickListener((parent, view, position, id) -> {
            MomentComment comment = mComments.get(position);
            mReplyId = comment.objectID;
            mMessage.setHint(getContext().getString(R.string.str_reply) + name(comment));
        });
    }

    public void show(Moment moment, String classId, MomentCommentChangeListener listener) {
        mMoment = moment;
        mClassId = classId;
        mListener = listener;
        show();
        getPresenter().getAllMomentComment(moment.objectID);
    }

    private void post() {
        String text = mMessage.getText().toString();
        // Blank or whitespace-only input is ignored without a message.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Students in a class that requires approval post as pending; everyone else posts as
        // accepted.
        String status = ComUtils.isStudentRole(getContext())
                && ChildConfigUtils.isStudentRequireApprovalToComment(getContext(), mClassId) ? "pending" : "accepted";
        getPresenter().postMomentComment(text, mMoment.objectID, "", false, status, mReplyId, 0);
    }

    private static String name(MomentComment comment) {
        if (comment.user != null) {
            return comment.user.firstName + " " + comment.user.lastName;
        }
        // A user's name wins over a family member's; with neither, the name is empty, so the line
        // reads ": " and then the comment text.
        return comment.familyMember == null ? "" : comment.familyMember.firstName + " " + comment.familyMember.lastName;
    }

    @Override
    public void getCommentSuccess(List<MomentComment> commentList) {
        // The list is replaced, not merged, so after each load the adapter shows exactly that
        // result.
        mComments = commentList;
        mTexts.clear();
        for (MomentComment comment : commentList) {
            mTexts.add(name(comment) + ": " + comment.comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void postCommentSuccess() {
        mMessage.setText("");
        mMessage.setHint("");
        mReplyId = null;
        // Same test as in post: a pending comment is not public yet, so the count rises only for
        // accepted ones.
        if (!(ComUtils.isStudentRole(getContext())
                && ChildConfigUtils.isStudentRequireApprovalToComment(getContext(), mClassId))) {
            mMoment.publicCommentsCount++;
        }
        if (mListener != null) {
            mListener.momentCommentChange(mMoment);
        }
        getPresenter().getAllMomentComment(mMoment.objectID);
    }

    @Override
    public void deleteCommentSuccess(String commentID) {
        getPresenter().getAllMomentComment(mMoment.objectID);
    }

    @Override
    public IMomentCommentContract.IMomentCommentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentCommentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void networkRequestFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public interface MomentCommentChangeListener {
        void momentCommentChange(Moment moment);
    }
}
