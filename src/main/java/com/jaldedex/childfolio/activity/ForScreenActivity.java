/*
 * Casts a video URL from the intent to a device found on the local network through the Lelink SDK.
 * Device discovery starts on create; browse results replace the shared device list and post
 * message 1 so the Handler builds or refreshes the list. Tapping a device connects the one lazily
 * created LelinkPlayer. On connect, message 2 swaps the list for the playback controls and
 * startPlay sends the URL. Player callbacks drive the play button by simulating taps, and
 * onDestroy stops browsing, disconnects, and clears listeners and pending messages.
 */
package com.jaldedex.childfolio.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mmin18.widget.FlexLayout;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForScreenActivity extends BaseActivity {
    @BindView(R.id.mTextDeviceName)
    TextView mTextDeviceName;

    @BindView(R.id.mImgClose)
    ImageView mImgClose;

    @BindView(R.id.mImgVideoPlay)
    ImageView mImgVideoPlay;

    @BindView(R.id.mTextCurrentTime)
    TextView mTextCurrentTime;

    @BindView(R.id.mTextAllTime)
    TextView mTextAllTime;

    @BindView(R.id.mTextNetName)
    TextView mTextNetName;

    @BindView(R.id.mScrollDevices)
    ScrollView mScrollDevices;

    @BindView(R.id.mFlexVideoPlay)
    FlexLayout mFlexVideoPlay;

    @BindView(R.id.mRecyclerDevicesList)
    RecyclerView mRecyclerDevicesList;

    @BindView(R.id.mSeekVideo)
    SeekBar mSeekVideo;

    @BindView(R.id.mFlexBar)
    FlexLayout mFlexBar;


    /**
     * Assigned anew by each startSearch call.
     */
    private ILelinkServiceManager mLelinkServiceManager;

    /**
     * Shared with DevicesAdapter by reference, so clearing or refilling it here changes what the
     * adapter shows once notified.
     */
    private List<LelinkServiceInfo> mDevicesList = new ArrayList<>();
    private DevicesAdapter mDevicesAdapter;
    private Handler mHandler;

    /**
     * Set on connect and never cleared, so disConnect and onDestroy act on the last connected
     * device.
     */
    private LelinkServiceInfo mConnectingDevice;
    private LelinkPlayer mLelinkPlayer;

    private ILelinkPlayerListener mPlayerListener;
    private IConnectListener mIConnectListener;
    /**
     * Last duration from onPositionUpdate; it stays 0 until the first update, so seeking before
     * then goes to 0.
     */
    private long mDuration;
    /**
     * Starts false; toggled by the play button and set true by onStart.
     */
    private boolean mIsPlay;

    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_for_screen;
    }

    private void initView() {
        mUrl = getIntent().getStringExtra("videoUrl");
        // A null WifiInfo shows a prompt to check Wi-Fi instead of a network name.
        if (getWifiName() != null) {
            mTextNetName.setText("当前网络 " + getWifiName());
        } else {
            mTextNetName.setText("当前网络 " + "请检查wifi");
        }

        // Browsing starts before mHandler exists; onBrowse skips posting while it is null.
        startSearch();

        // Created on the main thread during onCreate, so messages posted from SDK callbacks are
        // handled there and may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 更新列表
                    case 1:
                        // The first result creates the adapter over mDevicesList and a vertical
                        // layout manager; later results only notify.
                        if (mDevicesAdapter == null) {
                            mDevicesAdapter = new DevicesAdapter(mDevicesList);
                            mRecyclerDevicesList.setAdapter(mDevicesAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            mRecyclerDevicesList.setLayoutManager(linearLayoutManager);
                        } else {
                            mDevicesAdapter.notifyDataSetChanged();
                        }
                        break;
                    // 连接成功
                    case 2:
                        Toast.makeText(getContext(), "连接成功", Toast.LENGTH_SHORT).show();
                        mScrollDevices.setVisibility(View.GONE);
                        mFlexBar.setVisibility(View.GONE);
                        mFlexVideoPlay.setVisibility(View.VISIBLE);
                        mTextDeviceName.setText(mConnectingDevice.getName() + "正在投屏");
                        break;
                }
            }
        };

        // 拖动进度条
        mSeekVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mLelinkPlayer != null) {
                    // Progress is a percentage of mDuration, e.g. 25 with a duration of 400 seeks
                    // to 100.
                    int sc = (int) (progress / 100f * mDuration);
                    mLelinkPlayer.seekTo(sc);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // 开始搜索
    private void startSearch() {
        mLelinkServiceManager = LelinkServiceManager.getInstance(getContext());
        mLelinkServiceManager.setOnBrowseListener(new IBrowseListener() {

            @Override
            public void onBrowse(int state, List<LelinkServiceInfo> list) {
                // 1：搜索成功，-1：搜索失败
                if (state == 1) {
                    // Each successful result replaces the whole list rather than merging into it.
                    mDevicesList.clear();
                    mDevicesList.addAll(list);

                    Message message = new Message();
                    message.what = 1;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                } else if (state == -1) {
                    Toast.makeText(getContext(), "搜索失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLelinkServiceManager.browse(0);
    }

    // 停止搜索
    private void stopSearch() {
        mLelinkServiceManager.stopBrowse();
    }

    // 断开连接
    private void disConnect() {
        // Does nothing until both a player and a connected device exist.
        if (mLelinkPlayer != null && mConnectingDevice != null) {
            mLelinkPlayer.disConnect(mConnectingDevice);
            Toast.makeText(getContext(), "断开连接", Toast.LENGTH_SHORT).show();
        }
    }

    // 点击事件
    @OnClick({R.id.mImgBack, R.id.mTextReload, R.id.mTextChangeDevice, R.id.mTextExit, R.id.mImgClose, R.id.mImgVideoPlay})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.mImgBack:
                finish();
                break;

            // 重新搜索
            case R.id.mTextReload:
                // The list is emptied and the view refreshed before browsing restarts, so stale
                // devices vanish at once.
                mDevicesList.clear();
                if (mDevicesAdapter != null) {
                    mDevicesAdapter.notifyDataSetChanged();
                }
                stopSearch();
                startSearch();
                break;

            // 关闭投屏（断开已连接设备）
            case R.id.mImgClose:
                // Close, exit and change device all do the same thing: disconnect and return to
                // the device list and search bar.
                disConnect();
                mFlexVideoPlay.setVisibility(View.GONE);
                mScrollDevices.setVisibility(View.VISIBLE);
                mFlexBar.setVisibility(View.VISIBLE);
                break;

            // 退出投屏
            case R.id.mTextExit:
                disConnect();
                mFlexVideoPlay.setVisibility(View.GONE);
                mScrollDevices.setVisibility(View.VISIBLE);
                mFlexBar.setVisibility(View.VISIBLE);
                break;

            //更换设备
            case R.id.mTextChangeDevice:
                disConnect();
                mFlexVideoPlay.setVisibility(View.GONE);
                mScrollDevices.setVisibility(View.VISIBLE);
                mFlexBar.setVisibility(View.VISIBLE);
                break;

            // 播放暂停
            case R.id.mImgVideoPlay:
                // Toggles the local state and icon first, then pauses or resumes the player if one
                // exists; the player callbacks below reuse this branch through performClick.
                if (mIsPlay) {
                    mIsPlay = false;
                    mImgVideoPlay.setImageResource(R.mipmap.icon_video_play);
                    if (mLelinkPlayer != null) {
                        mLelinkPlayer.pause();
                    }
                } else {
                    mIsPlay = true;
                    mImgVideoPlay.setImageResource(R.mipmap.icon_video_stop);
                    if (mLelinkPlayer != null) {
                        mLelinkPlayer.resume();
                    }
                }

                break;
        }
    }

    // 连接设备
    public void connectDevice(LelinkServiceInfo info) {
        // One player and one connect listener are created lazily and reused for every later
        // connection.
        if (mLelinkPlayer == null) {
            mLelinkPlayer = new LelinkPlayer(getContext());
        }

        if (mIConnectListener == null) {
            mIConnectListener = new IConnectListener() {
                @Override
                public void onConnect(LelinkServiceInfo info, int i) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }

                    // The device is recorded before startPlay so later disconnects target it.
                    mConnectingDevice = info;
                    startPlay();
                }

                @Override
                public void onDisconnect(LelinkServiceInfo info, int errorCode, int extra) {
                    // Only these two error codes produce a toast; any other code is ignored.
                    if (errorCode == 212000) {
                        Toast.makeText(getContext(), "连接断开", Toast.LENGTH_SHORT).show();
                    } else if (errorCode == 212010) {
                        Toast.makeText(getContext(), "连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            mLelinkPlayer.setConnectListener(mIConnectListener);
        }

        mLelinkPlayer.connect(info);
    }

    // 开播
    public void startPlay() {
        // A new player listener is built for each connection and replaces the previous one.
        mPlayerListener = new ILelinkPlayerListener() {
            @Override
            public void onLoading() {
                System.out.println("======" + "1");
            }

            /**
             * 视频开始播放回调
             */
            @Override
            public void onStart() {
                // 重置播放状态
                mIsPlay = true;
                System.out.println("======" + "2");
            }

            /**
             * 视频暂停回调
             */
            @Override
            public void onPause() {
                // Only when the local state still says playing does a simulated tap flip it to
                // paused, update the icon and call pause on the player.
                if (mIsPlay) {
                    mImgVideoPlay.performClick();
                }
                System.out.println("======" + "3");
            }

            /**
             * 视频播放结束回调
             */
            @Override
            public void onCompletion() {
                // Two simulated taps: the play button toggles the state, then close disconnects
                // and returns to the device list.
                mImgVideoPlay.performClick();
                mImgClose.performClick();
                System.out.println("======" + "4");
            }

            @Override
            public void onStop() {
                // Toggles the play state and icon through the button handler.
                mImgVideoPlay.performClick();
                System.out.println("======" + "5");
            }

            // 拖动完成，进度更新
            @Override
            public void onSeekComplete(int i) {
                // Sets progress to the reported value times 100, e.g. 3 becomes 300.
                mSeekVideo.setProgress(i * 100);
                System.out.println("======" + "6" + i * 100);
            }

            @Override
            public void onInfo(int i, int i1) {
                System.out.println("======" + "7" + i + "====" + i1);
            }

            @Override
            public void onError(int i, int i1) {
                System.out.println("======" + "8" + i + "====" + i1);
            }

            @Override
            public void onVolumeChanged(float v) {

            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                // Only the duration is kept, for seek calculations; the position is just printed.
                mDuration = duration;
                System.out.println("======" + duration + "=====" + position);
            }
        };

        mLelinkPlayer.setPlayerListener(mPlayerListener);
        LelinkPlayerInfo mLelinkPlayerInfo = new LelinkPlayerInfo();
        // 媒体类型：视频
        mLelinkPlayerInfo.setType(102);
        mLelinkPlayerInfo.setUrl(mUrl);
        mLelinkPlayer.setDataSource(mLelinkPlayerInfo);
        mLelinkPlayer.start();
    }

    private String getWifiName() {
        // The application context is used to obtain the Wi-Fi service.
        WifiManager wifi_service = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi_service.getWifiState();
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    /**
     * 设备列表适配器
     */
    private class DevicesAdapter extends BaseAdapter {
        private List<LelinkServiceInfo> list;

        public DevicesAdapter(List<LelinkServiceInfo> list) {
            this.list = list;
        }

        @Override
        public void onBindView(BaseViewHolder holder, int position) {
            FlexLayout mFlexDevices = (FlexLayout) holder.getConvertView().findViewById(R.id.mFlexDevices);

            TextView mTextDevicesName = (TextView) holder.getConvertView().findViewById(R.id.mTextDevicesName);
            mTextDevicesName.setText(list.get(position).getName());
            // Connected devices get a distinct background.
            if (list.get(position).isConnect()) {
                mTextDevicesName.setBackground(getResources().getDrawable(R.drawable.bg_devices_connect));
            } else {
                mTextDevicesName.setBackground(getResources().getDrawable(R.drawable.bg_devices));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public boolean clickable() {
            return true;
        }

        @Override
        public boolean longClickable() {
            return false;
        }

        @Override
        public int getLayoutID(int viewType) {
            return R.layout.item_devices;
        }

        @Override
        public void onItemClick(View holderView, int position) {
            super.onItemClick(holderView, position);

            // Tapping a row connects to that device.
            connectDevice(list.get(position));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Browsing is stopped and its listener cleared.
        mLelinkServiceManager.stopBrowse();
        mLelinkServiceManager.setOnBrowseListener(null);
        if (mLelinkPlayer != null && mConnectingDevice != null) {
            mLelinkPlayer.disConnect(mConnectingDevice);
            Toast.makeText(getContext(), "断开连接", Toast.LENGTH_SHORT).show();
        }
        if (mLelinkPlayer != null) {
            mLelinkPlayer.setPlayerListener(null);
            mLelinkPlayer.setConnectListener(null);
        }
        if (mHandler != null) {
            // Pending list and connect messages are dropped so none of them reaches views after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
