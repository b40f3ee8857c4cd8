/*
 * Runs the login screen: it picks the server region, shows matching branding, and sends the user
 * to QR-code student login, teacher login, sign-up or the no-account page. The region is held in
 * static flags on CFConstant and persisted through SpHandler. After a change, the base URL is
 * taken from AppConfig, stored under "base_url", and the application's network is refreshed. The
 * region toggle also flips the login card with a rotation. A scanned QR code comes back through
 * onActivityResult, and several methods cast the host activity to LoginActivity.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lll.commonlibrary.net.NetConfig;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.QRScannerActivity;
import com.jaldedex.childfolio.activity.SignUpInfoActivity;
import com.jaldedex.childfolio.activity.child.ChildListActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.RotatableView;
import com.jaldedex.childfolio.view.SwitchGroupView;
import com.nineoldandroids.view.ViewHelper;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment {

    /**
     * Hidden in pageInit and again in setupSwitchView; nothing in this class makes it visible.
     */
    @BindView(R.id.sv)
    SwitchGroupView mSwitchView;
    /**
     * When isUSServer is set, the label is switch_release_china; otherwise it is
     * switch_release_internation. onClick reads this label back to choose the next region.
     */
    @BindView(R.id.tv_release_choose)
    TextView mTvChoose;
    /**
     * Visible only for the US region; otherwise it is INVISIBLE, so it still takes its space in
     * the layout.
     */
    @BindView(R.id.tv_no_account)
    TextView mTvReg;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.ll_anji)
    LinearLayout anjiLayout;

    /**
     * Starts true. cardTurnover rotates to 360 and clears it while it is true, and rotates to 0
     * and sets it while it is false.
     */
    boolean choose = true;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void pageInit() {
        // setupSwitchView runs before setupSwitchViewRelease, so the release setup's base URL and
        // network refresh are the ones in effect on start.
        super.pageInit();
        mSwitchView.setVisibility(View.GONE);
        setupSwitchView();
        setupSwitchViewRelease();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is unhidden, it records in the host LoginActivity that the login
        // page is showing.
        if (!hidden) {
            ((LoginActivity) getActivity()).type = LoginActivity.FRAG_LOGIN;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ((LoginActivity) getActivity()).type = LoginActivity.FRAG_LOGIN;
        }
    }

    /**
     * Both branches set the card's Y rotation to 180 before calling rotate, one with 360 and one
     * with 0. choose remembers which one was used, so the next tap uses the other.
     */
    public void cardTurnover() {
        if (choose) {
            RotatableView view = new RotatableView.Builder(layout)
                    .direction(2)
                    .rotationCount(1)
                    .build();
            view.setTouchEnable(false);
            ViewHelper.setRotationY(layout, 180);
            view.rotate(2, 360, 300);
            choose = false;
        } else {
            RotatableView view = new RotatableView.Builder(layout)
                    .direction(2)
                    .rotationCount(1)
                    .build();
            view.setTouchEnable(false);
            ViewHelper.setRotationY(layout, 180);
            view.rotate(2, 0, 300);
            choose = true;
        }
    }

    /**
     * 调整相机位置，使翻转动画效果正常
     */
    private void setCameraDistance() {
        //获取屏幕显示参数
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        //按屏幕密度换算相机距离
        float distance = 10000 * displayMetrics.density;
        // Example: at density 2.0 the distance is 20000, and at 3.0 it is 30000. A large camera
        // distance keeps the card's Y rotation from being drawn with heavy perspective.
        layout.setCameraDistance(distance);
    }

    private void setupSwitchViewRelease() {
        mTvChoose.setVisibility(View.VISIBLE);
        setCameraDistance();
        // Anji builds force the US region and hide the toggle, so isAnji then only affects which
        // logo is shown.
        if (CFConstant.isAnji) {
            //anji
            anjiLayout.setVisibility(View.VISIBLE);
            mTvChoose.setVisibility(View.GONE);
            CFConstant.isUSServer = true;
        }
        // The region decides the logo, the toggle label and the sign-up link. For example,
        // isUSServer false gives the Chinese logo (or logo_anji) and the
        // switch_release_internation label.
        String s = "";
        if (CFConstant.isUSServer) {
            mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji_en : R.mipmap.img_logo);
            s = getString(R.string.switch_release_china);
            mTvReg.setVisibility(View.VISIBLE);
        } else {
            mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji : R.mipmap.img_logo_cn);
            s = getString(R.string.switch_release_internation);
            mTvReg.setVisibility(View.INVISIBLE);
        }
        mTvChoose.setText(s);

        // The host is read only after the flags above are set; it is then persisted and applied.
        NetConfig.BASE_URL = AppConfig.getBaseHost();
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    @OnClick({R.id.btn_student, R.id.btn_teacher, R.id.tv_no_account, R.id.tv_release_choose})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_choose:
                // If the label is switch_release_internation, the region is not US, so the tap
                // switches to US: it persists isus_server true and swaps the label, the logo and
                // the sign-up link. Any other label switches back to non-US.
                cardTurnover();
                if (mTvChoose.getText().equals(getString(R.string.switch_release_internation))) {
                    CFConstant.isUSServer = true;
                    SpHandler.getInstance(getContext()).putBoolean("isus_server", true);
                    mTvChoose.setText(getString(R.string.switch_release_china));
                    mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji_en : R.mipmap.img_logo);
                    mTvReg.setVisibility(View.VISIBLE);
                } else {
                    CFConstant.isUSServer = false;
                    SpHandler.getInstance(getContext()).putBoolean("isus_server", false);
                    mTvChoose.setText(getString(R.string.switch_release_internation));
                    mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji : R.mipmap.img_logo_cn);
                    mTvReg.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btn_student:
                //扫码登录
                IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setCaptureActivity(QRScannerActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.btn_teacher:
                //教师登录
                ((LoginActivity) getActivity()).replaceFragment(LoginActivity.FRAG_LOGIN_TEACHER);
                break;
            case R.id.tv_no_account:
                if (CFConstant.isUSServer) {
                    Intent intent = new Intent(getContext(), SignUpInfoActivity.class);
                    startActivity(intent);
                } else {
                    //无账号
                    ((LoginActivity) getActivity()).replaceFragment(LoginActivity.FRAG_NO_ACCOUNT);
                }
                break;
            default:
                break;
        }
        // This runs after every case, so the login and sign-up taps also reapply the base URL and
        // refresh the network.
        NetConfig.BASE_URL = AppConfig.getBaseHost();
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. When the scanned text contains "childfolio/", nothing
        // happens. Text with '&' is split. Any other non-empty text shows the QR error toast.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    String content = result.getContents();
                    if (!TextUtils.isEmpty(content)) {
                        if (content.contains("childfolio/") || content.contains("&")) {
                            if (!content.contains("childfolio/")) {
                                // Example: "12&34" gives teacher_id "12" and class_id "34". "12&"
                                // yields just ["12"], because split drops trailing empty strings,
                                // so the error toast shows.
                                String[] keys = content.split("&");
                                if (keys.length >= 2) {
                                    goChildListActivity(keys[0], keys[1]);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.str_qr_error);
                                }
                            }
                        } else {
                            ToastUtils.showToast(getContext(), R.string.str_qr_error);
                        }
                    }
                }
                // An OK result with no intent data instead opens the host's student login
                // fragment.
                return;
            } else {
                ((LoginActivity) getActivity()).replaceFragment(LoginActivity.FRAG_LOGIN_STUDENT);
            }
        }
    }

    /**
     * 设置网络环境切换控件
     */
    private void setupSwitchView() {
        // Indexes follow the string array: 0 sets the US flag and 1 clears it, both persisted
        // under isus_server. Index 2 only sets isLargeServer, which is not persisted. Every
        // selection then stores base_url and refreshes the network.
        String[] names = getResources().getStringArray(R.array.str_net_base_url);
        mSwitchView.setTitles(names);
        mSwitchView.setSelectCanter();
        mSwitchView.setVisibility(View.GONE);
        mSwitchView.setSelectedListener(new SwitchGroupView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 0:
                        CFConstant.isUSServer = true;
                        NetConfig.BASE_URL = AppConfig.getBaseHost();
                        SpHandler.getInstance(getContext()).putBoolean("isus_server", true);
                        break;
                    case 1:
                        CFConstant.isUSServer = false;
                        NetConfig.BASE_URL = AppConfig.getBaseHost();
                        SpHandler.getInstance(getContext()).putBoolean("isus_server", false);
                        break;
                    case 2:
                        NetConfig.BASE_URL = AppConfig.getBaseHost();
                        CFConstant.isLargeServer = true;
                        break;
                    default:
                        break;
                }
                SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
                CFApplication.getApplication().updateNetwork();
            }
        });
    }

    private void setDefaultNetwork() {
        NetConfig.BASE_URL = "http://pre-api.example";
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    /**
     * 跳转childlistactivity
     */
    private void goChildListActivity(String teacher_id, String class_id) {
        // The ids go out as extras and are also stored under the same keys, so they stay available
        // after this intent.
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("class_id", class_id);
        startActivity(intent);
        SpHandler.getInstance(getContext()).putString("teacher_id", teacher_id);
        SpHandler.getInstance(getContext()).putString("class_id", class_id);
    }
}
