/*
 * Shows a centered dialog with a title, a message and two buttons. The constructors only store the
 * strings, and onCreate inflates the layout, finds the views, wires the buttons and copies the
 * strings into them. Each button only calls its listener, which must be set before the tap, and
 * neither button closes the dialog itself.
 */
package com.jaldedex.childfolio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldedex.childfolio.R;

public class DialogView extends Dialog {
    String title;

    String confirm;
    String content;
    String cancel;

    private TextView mTextDialogTitle;
    private TextView mTextContent;
    private Button mBtnCancel, mBtnConfirm;
    private Context mContext;

    /**
     * Same as the constructor below, but lets the caller choose the dialog theme.
     */
    public DialogView(Context context, int theme, String title, String content, String cancel, String confirm) {
        super(context, theme);
        this.mContext = context;
        this.title = title;
        this.confirm = confirm;
        this.content = content;
        this.cancel = cancel;
    }

    public DialogView(Context context, String title, String content, String cancel, String confirm) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.confirm = confirm;
        this.content = content;
        this.cancel = cancel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(mContext, R.layout.view_dialog, null);

        getWindow().setGravity(Gravity.CENTER);
        setContentView(contentView);
        // initView must run before setData, because setData writes into the views it finds.
        initView();
        setData();
    }

    private void initView() {
        mTextDialogTitle =  findViewById(R.id.mTextDialogTitle);
        mTextContent =  findViewById(R.id.mTextContent);
        mBtnCancel =  findViewById(R.id.mBtnCancel);
        mBtnConfirm =  findViewById(R.id.mBtnConfirm);

        // Lets the back key cancel the dialog.
        setCancelable(true);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClickListener.OnCancelClickListener();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClickListener.OnConfirmClickLister();
            }
        });

    }

    /**
     * Null strings show as empty text; called from onCreate, because before that the views are
     * still null.
     */
    public void setData() {
        mTextDialogTitle.setText(title == null ? "" : title);
        mTextContent.setText(content == null ? "" : content);
        mBtnCancel.setText(cancel == null ? "" : cancel);
        mBtnConfirm.setText(confirm == null ? "" : confirm);
    }


    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 2.0 gives (int)(20.0 + 0.5) =
     * 20, and 1.3 dp at density 1.5 gives (int)(1.95 + 0.5) = 2.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.onCancelClickListener =cancelClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.onConfirmClickListener =confirmClickListener;
    }


    public interface OnCancelClickListener {
        void OnCancelClickListener();
    }

    public interface OnConfirmClickListener {
        void OnConfirmClickLister();
    }

}
