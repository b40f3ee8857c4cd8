/*
 * Lists the moment edit requests cached by CacheUtils in a RecyclerView and tracks connectivity
 * while the screen exists. onCreate registers a connectivity broadcast receiver and then fills the
 * adapter, and onDestroy unregisters the receiver. Each connectivity broadcast posts a
 * MomentUploadEvent on the default EventBus. It shows the rl_upload_now layout only when the
 * active network is connected and is not WiFi. UploadListener logs S3 transfer state, progress and
 * errors.
 */
package com.jaldedex.childfolio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.UploadAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.net.request.MomentEditRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewMomentUploadActivity extends BaseActivity {

    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_upload_now)
    RelativeLayout layout;
    private NetWorkChangeReceiver mReceiver;

    /**
     * Starts as an empty list, so the adapter still gets a non-null list when the cache returns
     * null.
     */
    private List<MomentEditRequest> mMomentEditRequestList = new ArrayList<>();

    private UploadAdapter mUploadAdapter;

    private static final String TAG = "NewMomentUploadActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerOfflineReceiver();
        // initData dereferences mMomentRecyclerView, so it has to run after super.onCreate; if the
        // field were still null here, setLayoutManager would throw a NullPointerException.
        initData();
    }

    private void initData(){
        // The cache is read twice, once for the null check and once for the value; on null the
        // empty list from the field initializer stays.
        if(CacheUtils.getAllMomentEditRequest() != null) {
            mMomentEditRequestList = CacheUtils.getAllMomentEditRequest();
        }
        // The adapter receives the list chosen above, so a later reassignment of
        // mMomentEditRequestList does not reach the adapter.
        mUploadAdapter = new UploadAdapter(getContext(), mMomentEditRequestList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(linearLayoutManager);
        mMomentRecyclerView.setAdapter(mUploadAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterOfflineReceiver();
    }

    private void registerOfflineReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver is reused, so a repeated call registers the same instance rather
        // than a second one.
        if (mReceiver == null) {
            mReceiver = new NetWorkChangeReceiver();
        }
        registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterOfflineReceiver() {
        // The null check and the reset stop a second call from unregistering again, which Android
        // rejects with an IllegalArgumentException.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moments_upload;
    }

    /**
     * Only writes log output and changes no UI or state.
     */
    private class UploadListener implements TransferListener {

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Handle a state change
            Log.d(TAG, "onStateChanged: " + id + ", " + state);
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // The arguments are passed as id, total, current to match the format string, which is
            // the reverse of the parameter order.
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
        }

        @Override
        public void onError(int id, Exception ex) {
            // Handle errors
            Log.e(TAG, "Error during upload: " + id, ex);
        }

    }

    /**
     * An inner class, so onReceive can reach the activity's layout field and getContext.
     */
    private class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service comes from the activity's getContext rather than the context argument.
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Posted on every connectivity broadcast, before and regardless of the network check
            // below.
            EventBus.getDefault().post(new MomentUploadEvent(true));
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                // Example: a connected WiFi network hides the layout, and a connected mobile
                // network shows it.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
            }else {      //网络情况无法连接网络
                layout.setVisibility(View.GONE);
            }
        }
    }
}
