/*
 * Launch screen that sets orientation by device type, stops a second launch, and asks for camera,
 * storage, audio, location and phone-state permissions in one request. When all six are granted it
 * creates the app directory. Then, on an IO thread, it copies the bundled js.json out of assets
 * and unpacks each bundled web-module zip whose folder is missing, or, for message and
 * dailyreport, whose recorded build number differs from js.json. After that succeeds on the main
 * thread it starts the stored-credential login, and every path of that login ends in goLogin
 * picking the next screen. Alongside it, chat registration and chat login run when a user id is
 * already stored. A denied permission or a failed unpack ends the app.
 */
package com.jaldedex.childfolio.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import chat.database.UserEntry;
import chat.utils.SharePreferenceManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.lll.commonlibrary.net.NetConfig;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.ChatRegisterResponse;
import com.jaldedex.childfolio.net.response.JsJsonModel;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IAddressBookService;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.PermissionUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.mogoroom.partner.rnlibrary.runtime.io.MGZip;
import com.raygun.raygun4android.RaygunClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Model names compared with the model field of js.json entries, to find the build number that
     * goes with each bundled zip.
     */
    public static final String LEARNING_STORY_MODEL = "learningstory";//学习故事

    public static final String DAILY_REPORT_MODEL = "dailyreport";
    public static final String MESSAGE_MODEL = "message";
    public static final String COMMUNITY_MODEL = "community";//动态

    public static final String LEARNING_STUDIO_MODEL = "learningstudio";

    /**
     * Set on every path of doLogin before goLogin runs, and passed to LoginActivity as the
     * updateTokenSuccess extra; it is true only when the silent login came back with success.
     */
    boolean isUpdateTokenSuccess;

    /**
     * Called from onCreate before the relaunch checks, so crash reporting is switched on even when
     * this instance finishes at once.
     */
    private void initRaygun() {
        // 初始化
        RaygunClient.init(getApplication());
        // 默认的崩溃处理
        RaygunClient.enableCrashReporting();
        // 生命周期监听
        RaygunClient.enableRUM(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate: landscape when IsTableUtils reports a
        // tablet, portrait otherwise.
        int orientation = IsTableUtils.isTablet(this) ?  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);

        super.onCreate(savedInstanceState);
        initRaygun();
        // Activity处于后台，启动App时直接关闭页面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // SpHandler.isSplashActivityStarted is a static flag that nothing in this class clears, so
        // a later start of this screen in the same process finishes at once and the permission and
        // unpack sequence runs at most once.
        if (SpHandler.isSplashActivityStarted) {
            finish();
            return;
        }
        SpHandler.isSplashActivityStarted = true;
        checkPermissions();


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back on the splash screen exits the whole app through ActivityManager instead of only
        // closing this activity.
        ActivityManager.getInstance().AppExit();
    }

    //校验是否开启对应权限,并做对应操作
    private void checkPermissions() {
        // RxPermissions merges all six requests into one Boolean that is true only when every
        // permission is granted; a single denial leads to the settings dialog.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.
                request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //创建cf路径
                            CFFileHelper.getInstance().createCFDir();
                            // The unpack Single does its file work on the IO pool and reports on
                            // the main thread, so the login and chat calls and the error Toast
                            // below all run on the UI thread.
                            zipAssetsH5().subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    // Login and chat setup start only once the web modules are in
                                    // place; doLogin closes this screen through goLogin, while the
                                    // chat callbacks started by checkJChat may still be running.
                                    doLogin();
                                    checkJChat();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any failure while copying js.json or unpacking shows the
                                    // network error text and exits the app after 1000 ms; the
                                    // unpack is not tried again.
                                    Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_LONG).show();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            //delay 完成时执行的方法
                                            ActivityManager.getInstance().AppExit();
                                        }
                                    }, 1000);
                                }

                            });
                        } else {
                            showPermissionDialog();
                        }
                    }
                });
    }

    //没有全部通过权限,弹窗提示
    private void showPermissionDialog() {
        // The dialog cannot be cancelled, so the user must choose a button, and both buttons end
        // in AppExit.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.permission_msg))
                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started in a new task before AppExit runs.
                        goPermissionSetting();
                        ActivityManager.getInstance().AppExit();
                    }
                }).setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityManager.getInstance().AppExit();
            }
        }).create().show();
    }

    // 手动开启权限设置
    private void goPermissionSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app makes the details-settings action open this app's own page,
        // where its permissions can be turned on.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    private void goLogin() {
        // first_use counts as true when it has never been written, so a fresh install goes to
        // SwitchServiceActivity; once false is stored, LoginActivity opens with the silent-login
        // result.
        if (SpHandler.getInstance(getApplicationContext()).getBoolean("first_use", true)) {

            startActivity(new Intent(this, SwitchServiceActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class).putExtra("updateTokenSuccess", isUpdateTokenSuccess));
        }
        // Finishing here takes the splash off the back stack after either target has started.
        finish();
    }

    /**
     * On versions where AppVersionUtils.isUpLOLLIPOP() is true, asks for READ_PHONE_STATE alone
     * with request code 1 when it is not yet held; the answer comes back in
     * onRequestPermissionsResult.
     */
    private void askDeviceIdPermission() {
        if (AppVersionUtils.isUpLOLLIPOP()) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The toast appears only for request code 1 with one granted result; a denial
                // gives no feedback.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    private void doLogin() {
        // Credentials saved by an earlier login drive a silent re-login; if either one is empty,
        // the next screen opens at once with isUpdateTokenSuccess false.
        String loginAccount = SpHandler.getInstance(SplashActivity.this).getString("LOGIN_ACCOUNT");
        String loginPwd = SpHandler.getInstance(SplashActivity.this).getString("LOGIN_PWD");
        if (TextUtils.isEmpty(loginAccount) || TextUtils.isEmpty(loginPwd)) {
            isUpdateTokenSuccess = false;
            SpHandler.getInstance(this).getBoolean("first_use");
            goLogin();
            return;
        }

        String deviceID = PhoneUtils.getDeviceId(this);

        LoginRequest request = new LoginRequest(loginAccount, loginPwd, 1, deviceID);
        // enqueue is asynchronous, so doLogin returns at once and goLogin runs later from one of
        // the callbacks.
        RetrofitUtils.create(ILoginService.class).login(request.form).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // Retrofit gives a null body for non-2xx responses, and that counts as a failed
                // token refresh.
                if (loginResponse == null) {
                    isUpdateTokenSuccess = false;
                    goLogin();
                    return;
                } else {
                    if (loginResponse.success) {
                        // On success the token, user id, login name, a fixed teacher role and the
                        // status are saved before moving on; goRegisterChat and goMessageChat read
                        // x-access-token and user_id back from these same keys.
                        SpHandler.getInstance(SplashActivity.this).putString("x-access-token", loginResponse.token);
                        SpHandler.getInstance(SplashActivity.this).putString("user_id", loginResponse.user.objectID);
                        SpHandler.getInstance(SplashActivity.this).putString("login_email", loginResponse.user.logInName);
                        SpHandler.getInstance(SplashActivity.this).putString("role_type", "teacher");
                        SpHandler.getInstance(SplashActivity.this).putInteger("status", loginResponse.user.status);
                        CacheUtils.setCurrentUser(loginResponse.user);
                        isUpdateTokenSuccess = true;
                        goLogin();
                        return;
                    } else {
                        // A response that arrives but reports no success is treated the same as no
                        // response.
                        isUpdateTokenSuccess = false;
                        goLogin();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network failure also leads to the next screen, with isUpdateTokenSuccess
                // false.
                isUpdateTokenSuccess = false;
                goLogin();
            }
        });
    }

    //初始化JChat：已登录的用户先注册再登录聊天
    private void checkJChat() {
        // This check runs before the login callback can write a new user_id, so it sees the value
        // from an earlier session; an empty id skips chat setup.
        if (!SpHandler.getInstance(this).getString("user_id").equals("")) {
            goRegisterChat();
        }
    }

    /**
     * 更新URL地址
     */
    private void updateUrl() {
        // Points NetConfig.BASE_URL at the host from AppConfig, saves it under base_url, then
        // calls updateNetwork on the application.
        NetConfig.BASE_URL = AppConfig.getBaseHost();
        SpHandler.getInstance(this).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    void goRegisterChat() {
        String accessToken = SpHandler.getInstance(this).getString("x-access-token");
        String userId = SpHandler.getInstance(this).getString("user_id");
        HashMap<String, String> parameter = new HashMap<String, String>();
        // On the US server the chat user id gets an im_us_ prefix; goMessageChat builds its login
        // name the same way, so the two must stay in step.
        if (CFConstant.isUSServer) {
            parameter.put("userid", "im_us_" + userId);
        } else {
            parameter.put("userid", userId);
        }
        parameter.put("appkey", "YOUR_JMESSAGE_APPKEY");
        // Registration goes to the LS host, not the default base URL, and sends the access token
        // and user id along with the parameter map.
        RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost()).registerJChat(accessToken, userId, parameter).enqueue(new Callback<ChatRegisterResponse>() {
            @Override
            public void onResponse(Call<ChatRegisterResponse> call, Response<ChatRegisterResponse> response) {
                ChatRegisterResponse chatRegisterResponse = response.body();
                //0 注册成功
                if (chatRegisterResponse != null && chatRegisterResponse.getData() == 0) {
                    Log.d("==", "注册成功");
                }
                // Chat login is tried whether registration succeeded, returned another code or
                // failed, so an account registered earlier can still log in.
                goMessageChat();
            }

            @Override
            public void onFailure(Call<ChatRegisterResponse> call, Throwable t) {
                goMessageChat();
            }
        });


    }

    void goMessageChat() {
        String pwd = "YOUR_JMESSAGE_PASSWORD";

        //判断是美国还是中国
        String userName = "";
        if (CFConstant.isUSServer) {
            userName = "im_us_" + SpHandler.getInstance(this).getString("user_id");
        } else {
            userName = SpHandler.getInstance(this).getString("user_id");
        }
        JMessageClient.login(userName, pwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // Only result code 0 leads to caching; on any other code nothing is stored.
                if (i == 0) {
                    SharePreferenceManager.setCachedPsw(pwd);
                    final UserInfo myInfo = JMessageClient.getMyInfo();
                    // When there is no avatar file, a null path is stored.
                    File avatar = myInfo.getAvatarFile();
                    if (null != avatar) {
                        SharePreferenceManager.setCachedAvatarPath(avatar.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    final String username = myInfo.getUserName();
                    final String appKey = myInfo.getAppKey();
                    // A local UserEntry is saved only when none exists for this user name and app
                    // key, so repeated launches add no duplicates.
                    if (null == UserEntry.getUser(username, appKey)) {
                        UserEntry user = new UserEntry(username, appKey);
                        user.save();
                    }
                }
            }
        });
    }

    private Single<String> zipAssetsH5() {
        // Emits "local" once every step below has finished, or an error wrapping the first
        // exception; subscribeOn and observeOn at the end place the work on the IO pool and the
        // result on the main thread.
        return Single.create(new SingleOnSubscribe<String>() {

            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                try {
                    // The bundled js.json is copied line by line into the js zip directory while
                    // the same lines are gathered for parsing; readLine drops line breaks, so both
                    // the copy and the gathered text have none.
                    File file = new File(CFFileHelper.getInstance().getJsZipPath().getAbsolutePath() + "/js.json");
                    StringBuilder builder = new StringBuilder();
                    InputStream in = getAssets().open("zip/js.json");
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        String str;
                        while ((str = br.readLine()) != null) {
                            builder.append(str);
                            bw.write(str);
                        }

                    } catch (IOException e) {
                        // A read error is only printed, and parsing goes on with whatever text was
                        // read; the finally block closes both streams either way.
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                        bw.flush();
                        bw.close();
                    }
                    Log.i("stringBuilder", "stringBuilder = " + builder.toString());
                    Gson gson = new Gson();
                    // If the gathered text is empty, Gson returns null, getList then throws, and
                    // the outer catch turns that into onError.
                    JsJsonModel jsJsonModel = gson.fromJson(builder.toString(), JsJsonModel.class);
                    List<JsJsonModel.ListBean> jsJsonModelList = jsJsonModel.getList();

                    //动态
                    if (!new File(CFFileHelper.getInstance().getHtmlPath() + "/community").exists()) {
                        // Community is unpacked only when its folder is missing; the build number
                        // stored for it is not compared on later launches, so a newer bundled
                        // build does not replace an existing folder.
                        MGZip.unZipToDir(getAssets().open("zip/community.zip"), CFFileHelper.getInstance().getHtmlPath());

                        for (JsJsonModel.ListBean jsBean : jsJsonModelList
                                ) {
                            if (COMMUNITY_MODEL.equals(jsBean.getModel())) {
                                SpHandler.getInstance(SplashActivity.this).putInteger("COMMUNITY_MODEL", jsBean.getBuildid());
                                break;
                            }
                        }
                    }

                    // Stays 0 when js.json has no message entry. For example, a bundled buildid of
                    // 12 against a stored 11 unpacks message.zip again and stores 12, while equal
                    // numbers with the folder present skip the unpack.
                    int serverMsgBuildId = 0;

                    for (JsJsonModel.ListBean jsBean : jsJsonModelList
                            ) {
                        if (MESSAGE_MODEL.equals(jsBean.getModel())) {
                            serverMsgBuildId = jsBean.getBuildid();
                            break;

                        }
                    }
                    int localMsgBuildId = SpHandler.getInstance(SplashActivity.this).getInteger("MESSAGE_MODEL_BUILDID");
                    // Unpacks again when the folder is gone or the build numbers differ, so a new
                    // bundled build overwrites the files already on disk.
                    if (!new File(CFFileHelper.getInstance().getHtmlPath() + "/message").exists() || serverMsgBuildId != localMsgBuildId) {
                        MGZip.unZipToDir(getAssets().open("zip/message.zip"), CFFileHelper.getInstance().getHtmlPath());

                        for (JsJsonModel.ListBean jsBean : jsJsonModelList
                                ) {
                            if (MESSAGE_MODEL.equals(jsBean.getModel())) {
                                // The build number is stored only after unZipToDir returns, so an
                                // unpack that throws leaves the old number and the next launch
                                // tries again.
                                SpHandler.getInstance(SplashActivity.this).putInteger("MESSAGE_MODEL_BUILDID", jsBean.getBuildid());
                                break;
                            }
                        }
                    }


                    //比较js.json与本地记录的buildid，并检查目录是否存在，否则重新解压
                    int serverDailyReportBuildId = 0;

                    for (JsJsonModel.ListBean jsBean : jsJsonModelList
                            ) {
                        if (DAILY_REPORT_MODEL.equals(jsBean.getModel())) {
                            serverDailyReportBuildId = jsBean.getBuildid();
                            break;

                        }
                    }
                    int localDailyReportBuildId = SpHandler.getInstance(SplashActivity.this).getInteger("DAILY_REPORT_MODEL_BUILDID");
                    File dailyReportFile = new File(CFFileHelper.getInstance().getHtmlPath() + "/dailyreport");
                    Log.d("jieya", "dailyReportBuildId!=localDailyReportBuildId:" + serverDailyReportBuildId + "!=" + localDailyReportBuildId);
                    // The same rule as for message: a missing folder or a changed build number
                    // makes the zip unpack again and the new number get stored.
                    if (!dailyReportFile.exists() || serverDailyReportBuildId != localDailyReportBuildId) {
                        Log.d("jieya", "===========+解压");
                        MGZip.unZipToDir(getAssets().open("zip/dailyreport.zip"), CFFileHelper.getInstance().getHtmlPath());

                        for (JsJsonModel.ListBean jsBean : jsJsonModelList
                                ) {
                            if (DAILY_REPORT_MODEL.equals(jsBean.getModel())) {
                                SpHandler.getInstance(SplashActivity.this).putInteger("DAILY_REPORT_MODEL_BUILDID", jsBean.getBuildid());
                                break;
                            }
                        }
                    }

                    //学习故事
                    if (!new File(CFFileHelper.getInstance().getHtmlPath() + "/learningstory").exists()) {
                        // Learning story, like community, is unpacked only when its folder is
                        // missing.
                        MGZip.unZipToDir(getAssets().open("zip/learningstory.zip"), CFFileHelper.getInstance().getHtmlPath());
                        for (JsJsonModel.ListBean jsBean : jsJsonModelList
                                ) {
                            if (LEARNING_STORY_MODEL.equals(jsBean.getModel())) {
                                SpHandler.getInstance(SplashActivity.this).putInteger("LEARNING_STORY_MODEL_BUILDID", jsBean.getBuildid());
                                break;
                            }
                        }
                    }

                    // Reached only when every step above finished without throwing.
                    emitter.onSuccess("local");

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a missing asset or a failed unzip, becomes onError,
                    // and the subscriber turns that into the app exit.
                    emitter.onError(new Throwable(e));
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
