/*
 * A dialog that loads a user's moment templates through a presenter, lists them, lets the user
 * mark at most one, and on OK passes the marked template to a listener. showSelectDialog stores
 * the listener and a starting template, shows the dialog and a loading dialog, and then asks the
 * presenter for templates by the stored user id. The presenter answers through getTemplateSuccess
 * or networkRequestFailed, and both close the loading dialog. Row taps in the adapter write the
 * shared selectTemplate field, and TemplateView reads that field when OK is pressed. Close
 * dismisses without calling the listener.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.SelectTemplatePresenter;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;

import java.util.List;

/**
 * 用户自定义的模版
 */
public class SelectTemplateDialog extends Dialog implements IAddMomentContract.ISelectTemplateView {
    /**
     * Created on first use by getPresenter, never in the constructors.
     */
    private IAddMomentContract.ISelectTemplatePresenter mPresenter;
    private Context mContext;
    private TemplateView mTemplateView;
    private MyTemplateAdapter mAdapter;
    /**
     * Sent unchanged to the presenter on each showSelectDialog call.
     */
    private String mUserId;
    /**
     * Null whenever no loading dialog is in use, because dismissLoadingDialog drops it after
     * closing it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 标注点击的是哪个模版
     */
    private MomentTemplate selectTemplate;
    /**
     * 选中标签列表的回调
     */
    private SelectedTemplateListener mSelectedListener;

    public interface SelectedTemplateListener {
        void selectedTemplate(MomentTemplate template);
    }
    public SelectTemplateDialog(@NonNull Context context, String userId) {
        super(context);
        mContext = context;
        mUserId = userId;
        mTemplateView = new TemplateView(context);
        // Android accepts window features only before content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the close and OK buttons or the back key end the dialog; tapping outside it does
        // not.
        setCanceledOnTouchOutside(false);
        setContentView(mTemplateView);
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // 高度
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }

    /**
     * Same as the other constructor, except the style resource goes to Dialog and the window is
     * also set to full width.
     */
    public SelectTemplateDialog(@NonNull Context context, String userId, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        mUserId = userId;
        mTemplateView = new TemplateView(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(mTemplateView);
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // 高度和宽度
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }
    @Override
    public IAddMomentContract.ISelectTemplatePresenter getPresenter() {
        // Lazy creation: every later call returns the same presenter, which is built with this
        // dialog as its view.
        if (mPresenter == null) {
            mPresenter = new SelectTemplatePresenter(this);
        }
        return mPresenter;
    }
    @Override
    public void showLoadingDialog() {
        // Reuses an existing loading dialog, so repeated calls do not stack new ones.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Dropping the reference makes the next showLoadingDialog build a fresh dialog, and it
            // makes a second dismiss call do nothing.
            mLoadingDialog = null;
        }
    }
    @Override
    public void networkRequestFailed(String message) {
        // The spinner is closed first so that it does not stay up behind the toast after a failed
        // request.
        dismissLoadingDialog();
        ToastUtils.showToast(mContext, message);
    }
    @Override
    public void getTemplateSuccess(List<MomentTemplate> list) {
        dismissLoadingDialog();
        // The first result builds the adapter and attaches it to the list, even when the list is
        // null. Later results swap their data into that same adapter.
        if (mAdapter == null){
            mAdapter = new MyTemplateAdapter(list);
            mTemplateView.setListViewAdapter(mAdapter);
        }else {
            mAdapter.updateData(list);
        }
    }

    /**
     * 显示选择标签列表
     */
    public void showSelectDialog(MomentTemplate momentTemplate, SelectedTemplateListener listener){
        // The listener is replaced on every call, so only the most recent caller is told about OK.
        mSelectedListener = listener;
        this.show();
        // OK reports this starting template unless a row tap replaces it or clears it. The
        // adapter's selectPosition is not set from it, so no row is drawn as checked for it.
        this.selectTemplate = momentTemplate;
        this.showLoadingDialog();
        // The request runs after the loading dialog is up. Its answer arrives through
        // getTemplateSuccess or networkRequestFailed.
        this.getPresenter().getTemplateByUserId(mUserId);
    }
    /**
     * Content view of the dialog. It inflates the template layout into itself and gets its fields
     * and click handling from the binding class.
     */
    public class TemplateView extends FrameLayout {
        @BindView(R.id.list_template)
        ListView list_template;
        @BindView(R.id.btn_close)
        LinearLayout btn_close;
        @BindView(R.id.btn_ok)
        LinearLayout btn_ok;
        boolean isShowAdd = false;

        public TemplateView(@NonNull Context context) {
            super(context);
            initView(context);
        }

        private void initView(@NonNull Context context) {
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_select_template, this);
            // inflate returns its root, which is this TemplateView, so the binding fills this
            // view's own fields and connects both buttons to onClick.
            ButterKnife.bind(mView);
        }

        /**
         * Works only after initView has bound list_template. The constructor ensures this.
         */
        public void setListViewAdapter(MyTemplateAdapter adapter) {
            list_template.setAdapter(adapter);
        }
        @OnClick({R.id.btn_close, R.id.btn_ok})
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.btn_close) {
                SelectTemplateDialog.this.dismiss();
            } else if (i == R.id.btn_ok) {
                // The listener is called only when both a listener and a selected template exist.
                // Otherwise OK just closes, the same as close.
                if (mSelectedListener != null) {
                    if (selectTemplate != null){
                        mSelectedListener.selectedTemplate(selectTemplate);
                    }
                }
                SelectTemplateDialog.this.dismiss();
            }
        }

    }
    /**
     * selectPosition starts at -1 (no row) and is the row drawn as checked when rows are reused.
     */
    public class MyTemplateAdapter extends BaseAdapter {
        /**
         * May be null. getCount then reports 0 rows, so the list stays empty.
         */
        List<MomentTemplate> mFolders;
        int selectPosition = -1;

        public MyTemplateAdapter(List<MomentTemplate> folders) {
            mFolders = folders;
        }

        /**
         * Replaces the list reference and redraws. No rows are copied or merged.
         */
        public void updateData(List<MomentTemplate> mFolders){
            this.mFolders = mFolders;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mFolders == null ? 0 : mFolders.size();
        }

        @Override
        public Object getItem(int i) {
            return mFolders.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are not stable when the data changes.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            TemplateHolder holder;
            // A newly inflated row keeps its holder's default checked value of false. Only a
            // reused row has checked worked out again from selectPosition below.
            if (view == null) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_dialog_template_item, viewGroup, false);
                holder = new TemplateHolder(view);
                view.setTag(holder);
            }else {
                holder = (TemplateHolder) view.getTag();
                // Example: with selectPosition 2, a reused view drawn at position 2 gets checked
                // true and shows the icon; at position 5 it gets false and the icon is hidden.
                if (selectPosition != position){
                    holder.checked = false;
                }else {
                    holder.checked = true;
                }
            }
            final MomentTemplate template = mFolders.get(position);
            holder.bindView(template);

            return view;
        }
        private class TemplateHolder {

            public TextView mTagName;
            public ImageView mSelectedIcon;
            public LinearLayout mTagNameLayout;
            public TextView mAddTag;
            public View mView;
            public Boolean checked = false;
            public TemplateHolder(View itemView) {
                mTagName = itemView.findViewById(R.id.tv_tag_name);
                mSelectedIcon = itemView.findViewById(R.id.img_selected);
                mAddTag = itemView.findViewById(R.id.tv_add_tag);
                mTagNameLayout = itemView.findViewById(R.id.ll_tag_name);
                mView = itemView;
            }
            /**
             * Runs on every getView, so each row's click listener is replaced to capture the
             * template now shown in that row.
             */
            public void bindView(final MomentTemplate template) {

                mTagNameLayout.setVisibility(View.VISIBLE);
                mTagName.setText(StringUtils.decodeEmojiString(template.getContent()));
                // The icon's visibility follows checked, which the next tap reads to decide
                // whether to select or clear.
                if (!checked) {
                    mSelectedIcon.setVisibility(View.GONE);
                } else {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                }
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // indexOf matches by equals and returns the first match, or -1 if no match
                        // is found.
                        selectPosition = mFolders.indexOf(template);
                        // A visible icon means the tapped row is already selected. A second tap
                        // clears both the dialog's selectTemplate and selectPosition.
                        if (mSelectedIcon.getVisibility() == View.VISIBLE){
                            mSelectedIcon.setVisibility(View.GONE);
                            selectTemplate = null;
                            selectPosition = -1;
                            synchronized (this){
                                notifyDataSetChanged();
                            }
                        }else {
                            // Example: tapping an unchecked row at index 3 sets selectPosition to
                            // 3 and selectTemplate to that template. The redraw then shows reused
                            // rows checked only at position 3.
                            mSelectedIcon.setVisibility(View.VISIBLE);
                            selectTemplate = template;
                            synchronized (this){
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        }

    }
}
