/*
 * Shows a full-height dialog without a title that displays a fixed title and a URL as text. The ok
 * button hands the URL to an optional callback and then closes the dialog; the close button only
 * closes it. The content view is an inner class, so it reads the dialog's URL and listener
 * directly. The dialog is meant to be opened through showUrl, which sets that state before filling
 * the text.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;

public class ChildUrlLinkerDialog extends Dialog{

    ChildAddMomentLinkerDialogView mDialogView;
    private OnOkListener mOnOkListener;
    private String mUrl;

    public ChildUrlLinkerDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView. Touches outside
        // the dialog do not close it, and only the height is widened to fill the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mDialogView = new ChildAddMomentLinkerDialogView(context);
        setContentView(mDialogView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void showUrl(String url,OnOkListener mListener){
        // The URL and listener are stored before showLink reads mUrl. Calling show() directly
        // would display whatever URL was set last, or none.
        mUrl = url;
        mOnOkListener = mListener;
        mDialogView.showLink();
        super.show();
    }

    /**
     * Non-static, so it can read mUrl and mOnOkListener and call the enclosing dialog's dismiss.
     */
    public class ChildAddMomentLinkerDialogView extends FrameLayout {

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.tv_content)
        TextView mContent;


        public ChildAddMomentLinkerDialogView(Context context) {
            super(context);
            initView(context);
        }

        public void initView(Context context) {
            // Inflating with this as the parent attaches the layout and returns this, so
            // ButterKnife finds the ids inside this view.
            ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.dialog_url_linker, this));
        }

        public void showLink(){
            mTitle.setText(R.string.str_child_moment_link);
            mContent.setText(mUrl);
        }

        @OnClick({ R.id.btn_close, R.id.btn_ok})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.btn_ok:
                    // The listener may be null, in which case ok acts like close.
                    if(mOnOkListener!=null){
                        mOnOkListener.onClick(mUrl);
                    }
                    dismiss();
                    break;
            }
        }


    }

    public interface OnOkListener{
        void onClick(String url);
    }

}
