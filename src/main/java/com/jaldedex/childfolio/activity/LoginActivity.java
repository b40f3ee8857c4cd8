/*
 * Decides the first screen after launch: it either shows login fragments or skips straight to a
 * teacher or child main screen. onCreate registers with EventBus and reads the updateTokenSuccess
 * extra. It then requests the phone-state permission, loads the server choice, rewrites the
 * network base URL, sets the language, routes through checkLogin and finally starts the app update
 * check. replaceFragment stacks fragments in fl_login and records the code in type, which
 * onBackPressed uses to decide between quitting the app and popping a fragment. Successful child
 * login or register events close the screen until onDestroy unregisters it.
 */
package com.jaldedex.childfolio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import chat.utils.photovideo.takevideo.utils.LogUtils;

import com.google.gson.Gson;
import com.lll.commonlibrary.net.NetConfig;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMainActivity;
import com.jaldedex.childfolio.activity.child.ChildMainFromListActivity;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.ChildLoginEvent;
import com.jaldedex.childfolio.event.ChildRegisterEvent;
import com.jaldedex.childfolio.fragment.ForgetPasswordFragment;
import com.jaldedex.childfolio.fragment.LoginFragment;
import com.jaldedex.childfolio.fragment.LoginWithEmailFragment;
import com.jaldedex.childfolio.fragment.NoAccountFragment;
import com.jaldedex.childfolio.fragment.child.ChildLoginWithEmailFragment;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.response.AppVersionResponse;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.PermissionUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.download.UpdateAppBean;
import com.jaldedex.childfolio.view.download.UpdateAppManager;
import com.jaldedex.childfolio.view.download.UpdateCallback;
import com.jaldedex.childfolio.view.download.utils.OkGoUpdateHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    /**
     * Fragment codes accepted by replaceFragment, each mapped to exactly one fragment class there.
     */
    public static final int FRAG_LOGIN = 1;
    public static final int FRAG_LOGIN_STUDENT = 2;
    public static final int FRAG_LOGIN_TEACHER = 3;
    public static final int FRAG_NO_ACCOUNT = 4;
    public static final int FRAG_FORGET_PWD = 5;
    /**
     * Code passed to the most recent replaceFragment call; onBackPressed quits the app when it
     * equals FRAG_LOGIN.
     */
    public int type;
    /**
     * Intent extra key read in onCreate into updateTokenSuccess; an absent extra counts as false.
     */
    public static final String KEY_UPDATE_TOKEN = "updateTokenSuccess";

    /**
     * Gate for a logged-in teacher: checkLogin opens the teacher main screen only when this is
     * true, and shows the login fragment otherwise.
     */
    private boolean updateTokenSuccess = false;
    /**
     * Set by the first onNewIntent and never reset, so only that first new intent re-adds a
     * LoginFragment on this instance.
     */
    private boolean isFirstCome = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else and unregistered in onDestroy, so the child login and
        // register events can close this screen for its whole lifetime.
        EventBus.getDefault().register(this);
        updateTokenSuccess = getIntent().getBooleanExtra(KEY_UPDATE_TOKEN, false);

        askDeviceIdPermission();

        // The server flag is loaded from prefs key isus_server, defaulting to false, before
        // updateUrl and checkLogin run.
        CFConstant.isUSServer = SpHandler.getInstance(getContext()).getBoolean("isus_server", false);
        updateUrl();
        ComUtils.setLanguageEnvironment(getContext(),this);
        CFApplication.getApplication().YouDaoTranslate();
        // checkLogin may start another activity and finish this one; updateVersion is still called
        // after it either way.
        checkLogin();
        updateVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the request code used in askDeviceIdPermission; the toast appears only when
        // exactly one result came back granted, and a denial shows nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread; a successful child login closes this screen, a failed one
     * leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildLoginEvent event) {
        if (event.isLoginSuccess) {
            finish();
        }
    }

    /**
     * Delivered on the main thread; only a successful child registration closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildRegisterEvent event) {
        if (event.isRegisterSuccess) {
            finish();
        }
    }

    /**
     * 读取设备信息权限
     */
    private void askDeviceIdPermission() {
        // Asks only when AppVersionUtils.isUpLOLLIPOP() is true and READ_PHONE_STATE is not
        // already held; the answer arrives in onRequestPermissionsResult under code 1.
        if (AppVersionUtils.isUpLOLLIPOP()) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE},
                        1);
            }
        }
    }

    /**
     * Routing table: no login flag, no cached user, or a cached user with status 0 shows
     * LoginFragment. A teacher reaches the teacher main screen only when updateTokenSuccess is
     * set, on either server. Any other role goes to ChildMainFromListActivity when objectID equals
     * the string "000000", and to ChildMainActivity otherwise.
     */
    private void checkLogin() {
        if (ComUtils.isLogin(this)) {
            User currentUser = CacheUtils.getCurrentUser(this);
            if (currentUser != null) {
                if (currentUser.status == 0) {
                    replaceFragment(FRAG_LOGIN);
                } else {
                    if (ComUtils.isTeacherRole(getContext())) {
                        //老师
                        if (!CFConstant.isUSServer) {
                            if (!updateTokenSuccess) {
                                replaceFragment(FRAG_LOGIN);
                            } else {
                                goTeacherMainActivity();
                            }
                        } else {
                            if (!updateTokenSuccess) {
                                replaceFragment(FRAG_LOGIN);
                            } else {
                                goTeacherMainActivity();
                            }
                        }
                    } else {
                        if (currentUser.objectID.equals("000000")) {
                            goChildFromListActivity();
                        } else {
                            goChildMainActivity();
                        }
                    }
                }
            } else {
                replaceFragment(FRAG_LOGIN);
            }
        } else {
            replaceFragment(FRAG_LOGIN);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later new intents skip this block because isFirstCome stays true.
        if (!isFirstCome){
            replaceFragment(FRAG_LOGIN);
            isFirstCome = true;
        }
    }

    /**
     * Stores the code in type and builds the matching fragment. It hides whatever fragment the
     * fl_login container currently reports, then adds the new one on top in a single back-stacked
     * transaction. Pressing back reverses that transaction, removing the new fragment and showing
     * the hidden one again.
     */
    public void replaceFragment(int type) {
        this.type = type;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment fragment = null;
        switch (type) {
            case FRAG_LOGIN:
                fragment = LoginFragment.newInstance();
                break;
            case FRAG_LOGIN_STUDENT:
                fragment = ChildLoginWithEmailFragment.newInstance();
                break;
            case FRAG_LOGIN_TEACHER:
                fragment = LoginWithEmailFragment.newInstance();
                break;
            case FRAG_NO_ACCOUNT:
                fragment = NoAccountFragment.newInstance();
                break;
            case FRAG_FORGET_PWD:
                fragment = ForgetPasswordFragment.newInstance();
                break;
        }
        // Hiding instead of replacing keeps the earlier fragment and its state alive beneath the
        // new one.
        if (fm.findFragmentById(R.id.fl_login) != null) transaction.hide(fm.findFragmentById(R.id.fl_login));
        transaction.add(R.id.fl_login, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // On the login fragment, back quits through ActivityManager.AppExit instead of popping;
        // for every other code the default handling pops the last fragment transaction.
        if (type == FRAG_LOGIN) ActivityManager.getInstance().AppExit();
        else super.onBackPressed();
    }

    /**
     * Each go method starts its target and then finishes this activity, so back from the new
     * screen does not return to login.
     */
    private void goTeacherMainActivity() {
        startActivity(new Intent(this, TeacherMainNewActivity.class));
        finish();
    }

    private void goChildMainActivity() {
        startActivity(new Intent(this, ChildMainActivity.class));
        finish();
    }

    private void goChildFromListActivity() {
        Intent intent = new Intent(this, ChildMainFromListActivity.class);
        // Passes the cached current class under the extra key class.
        intent.putExtra("class", CacheUtils.getCurrentClass());
        startActivity(intent);
        finish();
    }

    /**
     * Takes the base host from AppConfig into NetConfig.BASE_URL and stores it under base_url.
     * updateNetwork is called only once the new value is in place.
     */
    private void updateUrl() {
        NetConfig.BASE_URL = AppConfig.getBaseHost();
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    /**
     * 检测更新
     */
    private void updateVersion() {
        // Root of external storage, given to the update manager as its target path.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        // The only request parameter sent with the update check.
        params.put("appID", "20000");
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(AppConfig.getUpdateAppUrl())
                .setPost(false)
                .setParams(params)
                .setTargetPath(targetPath)
                .setThemeColor(Color.parseColor("#6DCEE2"))
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    protected UpdateAppBean parseJson(String json) {
                        // Starts empty and is filled only when an update applies, so a failed,
                        // unsuccessful or unparseable response returns an empty bean.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            AppVersionResponse response = new Gson().fromJson(json, AppVersionResponse.class);
                            // All three conditions must hold: a non-null response, isSuccess set,
                            // and a non-null data block.
                            if (response != null && response.isSuccess && response.data != null) {
                                AppVersionResponse.Data bean = response.data;
                                int versionCode = bean.versionCode;
                                int localCode = AppVersionUtils.getVersionCode(LoginActivity.this);
                                // Only a strictly lower local code counts as an update: local 40
                                // against server 42 fills the bean, while 42 against 42 leaves it
                                // empty.
                                if (localCode < versionCode) {
                                    updateAppBean
                                            .setUpdate("Yes")
                                            .setNewVersion(bean.versionName)
                                            .setApkFileUrl(bean.downloadUrl)
                                            .setUpdateLog(bean.updateLog)
                                            .setConstraint(true);
                                }
                            }
                        } catch (Exception e) {
                            // Gson parsing errors and any other exception end here, leaving the
                            // bean empty.
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the update dialog held by the manager that found the new version.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                        // This and the remaining callbacks only log; they change no state.
                        LogUtils.d("网络请求前");
                    }

                    @Override
                    public void noNewApp(String error) {
                        LogUtils.d("没有新版本");
                    }

                    @Override
                    public void onAfter() {
                        LogUtils.d("网络请求后");
                    }
                });
    }
}
