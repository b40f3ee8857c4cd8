/*
 * Shows the moment uploads held in the local cache (MomentEditRequest), newest first, grouped
 * under date headers, and lets the user retry, delete or start all of them. The list is loaded
 * from CacheUtils in getData, reloaded every second by mRefreshTimer and reloaded when a
 * MomentUploadEvent arrives. Each reload replaces the adapter's list and, where needed, rebuilds
 * dataList and the SectionDecoration built from it. A connectivity receiver posts
 * MomentUploadEvent and toggles the mobile-data banner, while MomentUploadingEvent records which
 * request is uploading so its row can show progress. The screen starts no upload itself; it only
 * posts MomentUploadNowEvent and OfflineEvent.
 */
package com.jaldedex.childfolio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.utils.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lll.commonlibrary.util.PhoneUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.MomentUploadNowEvent;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.FastUtil;
import com.jaldedex.childfolio.util.NetworkUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentUploadActivity extends BaseActivity {
    /**
     * Banner offering to upload now. It is made visible when the connection is mobile data and
     * hidden on Wi-Fi, when offline, or when the list is cleared.
     */
    @BindView(R.id.rl_upload_now)
    RelativeLayout layout;
    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.tv_net_excep)
    TextView tv_net_excep;
    @BindView(R.id.tv_upload_now)
    TextView tv_upload_now;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    private NetWorkChangeReceiver mReceiver;
    private List<MomentEditRequest> momentEditRequests;
    private DataAdapter mAdapter;
    /**
     * Kept so that setItemDecoration can remove the previous decoration before adding a new one.
     * Without this, each rebuild would stack another set of headers.
     */
    private SectionDecoration sectionDecoration;
    /**
     * One date label per row, matched to momentEditRequests by index. The decoration callbacks
     * read it by adapter position.
     */
    private List<SectionDecoration.NameBean> dataList;
    /**
     * The request named by the last MomentUploadingEvent. setData matches it to a row by
     * requestId.
     */
    private MomentEditRequest uploadingMoment;


    @Subscribe(threadMode = ThreadMode.MAIN)    //声明一个订阅方法，用于订阅事件
    public void onMessageEvent(MomentUploadEvent event) {
        if (event.isUpload) {
            // An empty current list stays empty here instead of being reloaded from the cache. New
            // cache entries appear later through the timer's onTick.
            if (momentEditRequests == null || momentEditRequests.size() == 0) { //没有数据
                layout.setVisibility(View.GONE);
                momentEditRequests = new ArrayList<>();
            } else {
                momentEditRequests = CacheUtils.getAllMomentEditRequest();
                if (momentEditRequests == null) momentEditRequests = new ArrayList<>();
                // The cache order is reversed, as in getData and onTick, so rows and date groups
                // keep the same order across every kind of refresh.
                Collections.reverse(momentEditRequests);
                if (!NetworkUtils.isNetworkAvailable(getContext())) {     //无网络
                    if (momentEditRequests != null && momentEditRequests.size() > 0) {
                        for (MomentEditRequest item : momentEditRequests) {
                            item.setUploadFailure(true);
                        }
                    }
                } else {
                    if (NetworkUtils.isMobileData(getContext())) {     //流量
                        layout.setVisibility(View.VISIBLE);
                        if (momentEditRequests != null && momentEditRequests.size() > 0) {
                            for (MomentEditRequest item : momentEditRequests) {
                                item.setUploadFailure(false);
                            }
                        }
                    } else {                                    //wifi
                        layout.setVisibility(View.GONE);
                        if (momentEditRequests != null && momentEditRequests.size() > 0) {
                            for (MomentEditRequest item : momentEditRequests) {
                                item.setUploadFailure(false);
                            }
                        }
                    }
                }
            }
        } else {
            momentEditRequests = new ArrayList<>();
            layout.setVisibility(View.GONE);
        }
        // mAdapter is null when the screen opened on an empty cache. The field is updated anyway,
        // but nothing is drawn.
        if (mAdapter == null) return;

        mAdapter.momentEditRequests = momentEditRequests;

        mAdapter.notifyDataSetChanged();
        // The headers are rebuilt because dataList must again match the new rows by position.
        setItemDecoration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    //声明一个订阅方法，用于订阅事件
    public void onMessageEvent(MomentUploadingEvent event) {
        if (event != null) {
            uploadingMoment = event.request;
        }

    }


    @OnClick({R.id.toolbar_back, R.id.tv_upload_now, R.id.toolbar_right})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_right:
                if (!NetworkUtils.isNetworkAvailable(MomentUploadActivity.this)) {
                    //无网络
                    ToastUtil.shortToast(MomentUploadActivity.this, getResources().getString(R.string.jmui_sdk_87x_871310));
                } else {
                    if (FastUtil.isFastClick()) {
                        EventBus.getDefault().post(new MomentUploadNowEvent(true));             //全部开始标记
                    }
                }
                break;
            case R.id.tv_upload_now:
                if (!NetworkUtils.isNetworkAvailable(MomentUploadActivity.this)) {
                    //无网络
                    ToastUtil.shortToast(MomentUploadActivity.this, getResources().getString(R.string.jmui_sdk_87x_871310));
                } else {
                    if (FastUtil.isFastClick()) {
                        EventBus.getDefault().post(new MomentUploadNowEvent(true));             //全部开始标记
                    }
                }
                break;
        }
    }

    /**
     * 60 * 60 * 24 * 1000 = 86,400,000 ms, ticking every 1000 ms. It is started from getData,
     * restarted in onResume and cancelled in onPause and onDestroy.
     */
    private CountDownTimer mRefreshTimer = new CountDownTimer(60 * 60 * 24 * 1000, 1000) {

        // Each tick replaces the field with a fresh cache read, reversed to newest first, and
        // hands it to the adapter. For example, if the adapter showed 3 rows and the cache now has
        // 2, countChanged is true and the headers are rebuilt. With 3 and 3, the rows are only
        // rebound.
        @Override
        public void onTick(long l) {
            momentEditRequests = CacheUtils.getAllMomentEditRequest();
            // An empty cache leaves the shown rows untouched. So does a screen that opened on an
            // empty cache, because getData creates mAdapter only for a non-empty one.
            if (momentEditRequests == null || momentEditRequests.size() <= 0 || mAdapter == null)
                return;
            Collections.reverse(momentEditRequests);

            // This only ever shows the banner, on a connection that is not Wi-Fi. Hiding it is
            // left to the receiver and the MomentUploadEvent handler.
            if (PhoneUtils.hasNetWork(getContext())) {
                if (!PhoneUtils.isWifi(getContext())) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
            boolean countChanged = mAdapter.momentEditRequests.size() != momentEditRequests.size();
            mAdapter.momentEditRequests = momentEditRequests;
            mAdapter.notifyDataSetChanged();
            if (countChanged) setItemDecoration();
        }

        // Nothing happens when the 24 hours run out. Ticks resume only when onResume restarts the
        // timer.
        @Override
        public void onFinish() {
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_moments_upload;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus is registered before the receiver so that the MomentUploadEvent which onReceive
        // posts reaches onMessageEvent.
        EventBus.getDefault().register(this);
        registerOfflineReceiver();      //注册广播
        getData();
    }

    /**
     * The layout manager, adapter and headers are set up only for a non-empty cache. The timer
     * starts in every case, but its ticks do nothing while mAdapter is null.
     */
    private void getData() {
        //缓存
        momentEditRequests = CacheUtils.getAllMomentEditRequest();
        if (momentEditRequests != null && momentEditRequests.size() > 0) {
            Collections.reverse(momentEditRequests);
            if (PhoneUtils.hasNetWork(getContext())) {
                if (NetworkUtils.isMobileData(getContext())) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mMomentRecyclerView.setLayoutManager(manager);   //设置recycleView的样式

            mAdapter = new DataAdapter(momentEditRequests); //适配器
            mMomentRecyclerView.setAdapter(mAdapter);

            setItemDecoration();
        }

        // onResume runs right after onCreate and cancels this start before starting again. Because
        // of this order the timer never runs twice.
        mRefreshTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRefreshTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancelling first makes start restart the full 24-hour countdown instead of running a
        // second timer alongside.
        mRefreshTimer.cancel();
        mRefreshTimer.start();
    }

    /**
     * For an empty list this returns early and leaves any earlier decoration attached. Otherwise
     * it regenerates dataList, then swaps in a new SectionDecoration.
     */
    private void setItemDecoration() {
        if (momentEditRequests == null || momentEditRequests.size() <= 0) {
            return;
        }

        if (sectionDecoration != null) {
            mMomentRecyclerView.removeItemDecoration(sectionDecoration);
        }

        setPullAction(momentEditRequests);

        if (momentEditRequests != null) {
            sectionDecoration = new SectionDecoration(dataList, getContext(), new SectionDecoration.DecorationCallback() {
                @Override
                public String getGroupId(int position) {
                    // Rows whose label is null get the group id "-1".
                    try {//获取分组
                        if (dataList.get(position).getName() != null) {
                            return dataList.get(position).getName();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    return "-1";
                }

                //获取分组名字
                @Override
                public String getGroupFirstLine(int position) {
                    try {
                        if (dataList.get(position).getName() != null) {
                            return dataList.get(position).getName();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    // A null label gives an empty first line.
                    return "";
                }
            });
            //关联recycleView
            mMomentRecyclerView.addItemDecoration(sectionDecoration);
        }
    }


    /**
     * Each row's label comes from its publishedTime. isEn is true only for a locale exactly equal
     * to Locale.ENGLISH or Locale.US. For example, en_GB gives isEn false, so !isEn passes true to
     * formatListGroupDateForCNorEN.
     */
    private void setPullAction(List<MomentEditRequest> list) {
        dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SectionDecoration.NameBean mNameBean = new SectionDecoration.NameBean();
            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isEn = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);
            mNameBean.setName(DateUtils.formatListGroupDateForCNorEN(list.get(i).publishedTime, getBaseContext(), !isEn));
            dataList.add(mNameBean);
        }
    }


    /**
     * Holds one row's views and binds a MomentEditRequest to them. It also sets that row's retry
     * and delete actions.
     */
    public class mViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_status)
        public TextView mStatus;
        @BindView(R.id.tv_upload_retry)
        TextView mRetry;
        @BindView(R.id.btn_delete)
        Button mDeleteBtn;
        @BindView(R.id.tv_moment_des)
        TextView mContent;
        @BindView(R.id.fl_image)
        FrameLayout mImageLayout;
        @BindView(R.id.iv_video)
        ImageView mVideo;
        @BindView(R.id.iv_audio)
        ImageView mAudio;
        @BindView(R.id.sv_big_image)
        SimpleDraweeView imageView;

        public mViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The status text is set in layers, and later steps override earlier ones. First comes
         * failed or waiting from isUploadFailure, then uploading with progress if this row's
         * requestId matches uploadingMoment, then the single-row rule below.
         */
        public void setData(MomentEditRequest editRequest, int position) {
            // Any stored value other than 0, including the default -1 when nothing is stored,
            // passes true to the date formatter.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            // This value is captured once per bind and reused later by the retry listener.
            boolean upload = NetworkUtils.isMobileData(MomentUploadActivity.this);
            mTime.setText(DateUtils.formatMomentListItemTimeForCNorEN(editRequest.publishedTime, language != 0));

            if (editRequest.isUploadFailure) {
                mStatus.setText(getString(R.string.moment_upload_failed));
                mStatus.setTextColor(Color.RED);
                mRetry.setVisibility(View.VISIBLE);

            } else {
                mRetry.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                mStatus.setText(getString(R.string.moment_upload_watting));
            }
            // uploadingMoment.requestId must be non-null here, because equals is called on it.
            if (uploadingMoment != null && uploadingMoment.requestId.equals(editRequest.requestId)) {
                mStatus.setText(getString(R.string.moment_upload));
                mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                if (editRequest.totalByte > 0) {
                    // Progress is currentByte * 100 / totalByte; for example 250 of 1000 bytes
                    // gives 25. The totalByte > 0 check avoids dividing by zero before the size is
                    // known.
                    mStatus.setText("上传进度:" + editRequest.currentByte * 100 / editRequest.totalByte + "%");
                }

            }

            // With exactly one row and a connection, a non-failed item shows as uploading even
            // without a MomentUploadingEvent. This applies on Wi-Fi or when isMobileData is true.
            if (mAdapter.momentEditRequests.size() == 1) {
                if (PhoneUtils.hasNetWork(getContext())) {
                    if (!editRequest.isUploadFailure) {
                        if (PhoneUtils.isWifi(getContext()) || upload) {
                            mStatus.setText(getString(R.string.moment_upload));
                            mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                            if (editRequest.totalByte > 0) {
                                mStatus.setText("上传进度:" + editRequest.currentByte * 100 / editRequest.totalByte + "%");
                            }
                        }
                    }
                }

            }

            if (TextUtils.isEmpty(editRequest.momentCaption)) {
                // INVISIBLE rather than GONE keeps the caption's space, so rows without text keep
                // the same layout.
                mContent.setVisibility(View.INVISIBLE);
            } else {
                mContent.setText(StringUtils.decodeEmojiString(editRequest.momentCaption));
                mContent.setVisibility(View.VISIBLE);
            }

            // All media views are reset first because holders are recycled. Otherwise a recycled
            // row could keep another moment's image or icon.
            mImageLayout.setVisibility(View.GONE);
            mVideo.setVisibility(View.GONE);
            mAudio.setVisibility(View.GONE);
            if (editRequest.localFiles != null && editRequest.localFiles.size() > 0) {
                // Only the first local file decides the preview. A "video" moment shows its
                // thumbnail with the video icon, a file of type 2 shows only the audio icon, and
                // any other file loads its original path as an image. momentType must be non-null
                // when files exist.
                if (editRequest.momentType.equals("video")) {
                    mImageLayout.setVisibility(View.VISIBLE);
                    mVideo.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(getContext(), editRequest.localFiles.get(0).thumbnailPath, imageView);
                } else if (editRequest.localFiles.get(0).type == 2) {
                    mAudio.setVisibility(View.VISIBLE);
                } else {
                    mImageLayout.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(getContext(), editRequest.localFiles.get(0).originalPath, imageView);
                }
            }

            mRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapter.momentEditRequests.size() == 1) {
                        if (PhoneUtils.hasNetWork(getContext())) {
                            if (PhoneUtils.isWifi(getContext()) || upload) {
                                mStatus.setText(getString(R.string.moment_upload));
                                mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                                if (editRequest.totalByte > 0) {
                                    mStatus.setText("上传进度:" + editRequest.currentByte * 100 / editRequest.totalByte + "%");
                                }
                            }
                        }
                    }
                    // The retry is made persistent: the failure flag is cleared in the cache,
                    // OfflineEvent(true) is posted, and the row is rebound at the position
                    // captured when it was bound.
                    editRequest.setUploadFailure(false);
                    CacheUtils.updateMomentEditRequest(editRequest);
                    EventBus.getDefault().post(new OfflineEvent(true));
                    mAdapter.notifyItemChanged(position);
                }
            });

            mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is removed from the cache and from the adapter's list, which is the
                    // same object as momentEditRequests. The headers are then rebuilt from that
                    // shortened list.
                    CacheUtils.deleteMomentEditRequest(editRequest);
                    mAdapter.momentEditRequests.remove(editRequest);
                    mAdapter.notifyDataSetChanged();
                    setItemDecoration();
                }
            });

        }


    }

    @Override
    protected void onDestroy() {
        // This undoes what onCreate set up: the receiver, the timer that getData started, and the
        // EventBus registration.
        super.onDestroy();
        unregisterOfflineReceiver();     //注销广播
        mRefreshTimer.cancel();
        EventBus.getDefault().unregister(this);
    }


    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo == null || !netWorkInfo.isAvailable() || !netWorkInfo.isConnected()) {
                //网络断开
                ToastUtil.shortToast(MomentUploadActivity.this, getString(R.string.jmui_sdk_87x_871310));
                layout.setVisibility(View.GONE);
                EventBus.getDefault().post(new MomentUploadEvent(true));
            } else {
                EventBus.getDefault().post(new MomentUploadEvent(true));
                if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    layout.setVisibility(View.GONE);
                } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    layout.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    private void registerOfflineReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver is reused, so registering again does not create a second instance.
        if (mReceiver == null)
            mReceiver = new NetWorkChangeReceiver();
        registerReceiver(mReceiver, mFilter);
    }

    private void unregisterOfflineReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            // Clearing the reference makes a second call do nothing instead of unregistering
            // twice.
            mReceiver = null;
        }
    }


    private class DataAdapter extends RecyclerView.Adapter<mViewHolder> {
        /**
         * The activity replaces this field directly and then calls notifyDataSetChanged. The
         * adapter itself never changes it.
         */
        List<MomentEditRequest> momentEditRequests;

        public DataAdapter(List<MomentEditRequest> momentEditRequests) {
            this.momentEditRequests = momentEditRequests;
        }

        @Override
        public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_moment_upload, parent, false);
            return new mViewHolder(view);
        }

        @Override
        public void onBindViewHolder(mViewHolder holder, int position) {
            // The position passed here is the one the retry listener later uses in
            // notifyItemChanged.
            holder.setData(momentEditRequests.get(position), position);
        }

        @Override
        public int getItemCount() {
            return momentEditRequests.size();
        }
    }

}
