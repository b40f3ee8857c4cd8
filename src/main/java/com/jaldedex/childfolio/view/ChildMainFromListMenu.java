/*
 * Builds a side menu for the child view: it inflates its layout, has ButterKnife bind the
 * annotated fields and click handler, and restyles the shared layout for this use. setMenuHeader
 * and setNotifyNumber fill it from data. Each bound click switches selection between the moment
 * and notify rows where it applies and is then passed to the listener.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.HeaderUtils;

public class ChildMainFromListMenu extends FrameLayout {

    @BindView(R.id.img_main_menu_header)
    TextCircleImageView mHeader; //头像
    @BindView(R.id.tv_main_menu_name)
    TextView mNameTV; //名字
    @BindView(R.id.tv_main_menu_class_num)
    TextView mClassNumTV; //班级人数
    @BindView(R.id.iv_main_menu_setting)
    ImageView mSettingIcon;
    @BindView(R.id.tv_main_menu_add_class)
    TextView mAddClassTv;
    @BindView(R.id.tv_notify_num)
    TextView mNotifyNum;
    @BindView(R.id.ll_moment)
    LinearLayout mMomentLayout;
    @BindView(R.id.ll_notify)
    LinearLayout mNotifyLayout;
    private OnMenuClickListener menuClickListener;

    public ChildMainFromListMenu(Context context) {
        this(context, null);
    }

    public ChildMainFromListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_child_form_list_menu, this);
        // Must follow the inflate, since binding looks the views up inside this layout; the fields
        // are null until then.
        ButterKnife.bind(this);

        // The layout is reused: the settings icon and the class count are hidden but keep their
        // space, and the add-class text becomes a switch-student action with its icon on the left.
        mSettingIcon.setVisibility(View.INVISIBLE);
        mAddClassTv.setText(R.string.str_switch_student);
        Drawable icon_switch = getResources().getDrawable(R.mipmap.ic_switch);

        mAddClassTv.setCompoundDrawablesWithIntrinsicBounds(icon_switch, null, null, null);
        mClassNumTV.setVisibility(View.INVISIBLE);

        mMomentLayout.setSelected(true);
    }

    public void setMenuHeader(User user) {

        // Uses the photo when a URL is present, otherwise draws the first and last name as header
        // text.
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            String photoUrl = HeaderUtils.getStudentFullHeaderUrl(user.getPhotoUrl(),getContext());
            mHeader.setImageUrl(photoUrl);
        } else {
            mHeader.setHeadText(user.firstName, user.lastName);
        }
        mNameTV.setText(user.firstName+" "+user.lastName);
    }

    public void setNotifyNumber(int num) {
        // Zero hides the badge; any other value, including a negative one, is shown.
        if (num != 0) {
            mNotifyNum.setVisibility(View.VISIBLE);
            mNotifyNum.setText(formatNum(num));
        } else {
            mNotifyNum.setVisibility(View.GONE);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    private String formatNum(int num) {
        // Caps the badge text: 150 becomes "99+", while 42 stays "42".
        if (num > 99) {
            return "99+";
        } else {
            return num + "";
        }
    }

    @OnClick({R.id.tv_main_menu_logout, R.id.tv_main_menu_add_class, R.id.ll_moment, R.id.ll_notify})
    public void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_moment:
                mMomentLayout.setSelected(true);
                mNotifyLayout.setSelected(false);
                break;
            case R.id.ll_notify:
                mMomentLayout.setSelected(false);
                mNotifyLayout.setSelected(true);
                break;
            default:
                break;
        }
        // Every bound click, including logout and switch student, reaches the listener, which must
        // be set before the first click because it is called without a null check.
        menuClickListener.onClick(view);
    }

    public interface OnMenuClickListener {
        void onClick(View view);
    }
}
