/*
 * Edits the note text for a moment. It opens with the "writenote" extra, shows the keyboard, and
 * keeps a live "N/2000" counter that turns red past 2000. On DEL, a blue tag just before the
 * cursor is selected as a whole first, so the next DEL removes it in one step. Templates can
 * replace the text or be saved from it through the presenter. Submit closes the screen and posts
 * the text on EventBus.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectTemplateDialog;
import com.jaldedex.childfolio.event.WriteNoteEvent;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.AddMomentPresenter;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.view.edittext.MySpanWatcher;
import com.jaldedex.childfolio.view.edittext.NoCopySpanEditableFactory;

import org.greenrobot.eventbus.EventBus;

public class WriteNoteActivity extends BaseActivity implements IAddMomentContract.IAddMomentView {
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;
    @BindView(R.id.tv_add_moment_note_length)
    TextView mTvNoteLength;
    @BindView(R.id.save_template)
    TextView save_template;
    @BindView(R.id.select_template)
    TextView select_template;
    String tagStr = "";
    IAddMomentContract.IAddMomentPresenter mPresenter;
    /**
     * Last template picked; it is passed to the select dialog the next time it opens.
     */
    private MomentTemplate mselectedTemplate;

    /**
     * Focuses the field and sets SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard is shown when
     * the window gains focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String writeNote = getIntent().getStringExtra("writenote");
        mCaptionEditText.setText(writeNote);
        showSoftInputFromWindow(this, mCaptionEditText);
        // A 150-character starting note shows "150/2000".
        mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");

        mCaptionEditText.setEditableFactory(new NoCopySpanEditableFactory(new MySpanWatcher()));
        mCaptionEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Deleting right after a colored tag first selects the whole tag
                    int start = Selection.getSelectionStart(mCaptionEditText.getText());
                    // Example: a tag spans 4..10 and the cursor sits at 10. The span ends at
                    // start, so 4..10 gets selected and true consumes the key, deleting nothing.
                    // On the next DEL, start is 4 and the span ends at 10, so no match occurs.
                    // false is returned, and the default delete removes the selected tag.
                    int end = Selection.getSelectionEnd(mCaptionEditText.getText());
                    ForegroundColorSpan[] myViewSpans = mCaptionEditText.getText().getSpans(start, end, ForegroundColorSpan.class);
                    if (myViewSpans != null) {
                        for (ForegroundColorSpan myViewSpan : myViewSpans) {
                            if (myViewSpan != null) {
                                int keyEnd = mCaptionEditText.getText().getSpanEnd(myViewSpan);
                                if (keyEnd == start) {
                                    int spanStart = mCaptionEditText.getText().getSpanStart(myViewSpan);
                                    int spanEnd = mCaptionEditText.getText().getSpanEnd(myViewSpan);
                                    Selection.setSelection(mCaptionEditText.getText(), spanStart, spanEnd);
                                    // If a range was already selected, the selection is replaced
                                    // by the tag range and false lets the default delete remove
                                    // it.
                                    if (start != end) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        mCaptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change. At 2001 characters it reads "2001/2000" in red, and
                // the toast repeats on each further edit while over the limit.
                mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");
                if (mCaptionEditText.getText().toString().length() > 2000) {
                    mTvNoteLength.setTextColor(Color.RED);
                    ToastUtils.showToast(getContext(), R.string.error_note_num_max);
                } else {
                    mTvNoteLength.setTextColor(getResources().getColor(R.color.text_secondary_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Puts the cursor after the starting text.
        final int position = mCaptionEditText.getText().toString().length();
        mCaptionEditText.setSelection(position);
    }

    /**
     * Keeps characters 0 to position − tag.length(), appends the tag in blue, and drops anything
     * after position. Example: "Hi Anna!" with position 7 and tag "Anna" becomes "Hi Anna".
     * position must be between tag.length() and the text length, or subSequence throws.
     * EXCLUSIVE_EXCLUSIVE keeps text typed at either edge uncolored. The cursor ends after the
     * tag.
     */
    void addTag(int position, String tag) {
        if (mCaptionEditText == null || mCaptionEditText.getText() == null) return;
        SpannableStringBuilder spannable = new SpannableStringBuilder(mCaptionEditText.getText().subSequence(0, position - tag.length()));
        spannable.append(tag);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_color)), spannable.length() - tag.length(), spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaptionEditText.setText(spannable);
        mCaptionEditText.setSelection(spannable.length());
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // The keyboard is hidden before either choice closes the screen.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.toolbar_back:
                WriteNoteActivity.this.finish();
                break;
            case R.id.toolbar_submit:
                // finish() only schedules closing, so the post still runs. The event carries the
                // Editable itself, spans included.
                WriteNoteActivity.this.finish();
                EventBus.getDefault().post(new WriteNoteEvent(mCaptionEditText.getText()));
                break;
        }
    }

    @OnClick({R.id.select_template, R.id.save_template})
    public void onTemplateClick(View view) {
        switch (view.getId()) {
            case R.id.select_template:
                final User user = CacheUtils.getCurrentUser(getContext());

                // Picking a template replaces the whole text with its decoded content, and the
                // text watcher then updates the counter.
                new SelectTemplateDialog(getContext(), user.objectID, R.style.MyDialog).showSelectDialog(mselectedTemplate, new
                        SelectTemplateDialog.SelectedTemplateListener(
                        ) {
                            @Override
                            public void selectedTemplate(MomentTemplate momentTemplate) {
                                mselectedTemplate = momentTemplate;
                                mCaptionEditText.setText(StringUtils.decodeEmojiString(mselectedTemplate.getContent()));
                            }
                        });
                break;
            case R.id.save_template:
                // Empty text is ignored silently, and text over 2000 characters only shows a
                // toast. Otherwise a loading dialog stays up until saveTemplateSuccess dismisses
                // it.
                if (mCaptionEditText.getText().length() == 0) {
                    return;
                }
                if (mCaptionEditText.getText().length() > 2000) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.limit_char));
                    return;
                }
                showLoadingDialog();
                final User user_ = CacheUtils.getCurrentUser(getContext());
                getPresenter().saveTemplate(mCaptionEditText.getText().toString(), user_.objectID);
                break;
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionEditText);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_write_note;
    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class kindergartenClass) {

    }

    @Override
    public void saveTemplateSuccess() {
        ToastUtils.showToast(getContext(), getResources().getString(R.string.save_success));
        dismissLoadingDialog();
    }

    @Override
    public IAddMomentContract.IAddMomentPresenter getPresenter() {
        // Created lazily on first use.
        if (mPresenter == null) {
            mPresenter = new AddMomentPresenter(this);
        }
        return mPresenter;
    }
}
