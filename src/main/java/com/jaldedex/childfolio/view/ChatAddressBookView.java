/*
 * Shows one class as a collapsible row whose expansion lists the class's parents, loaded from the
 * server, and opens a chat with a tapped parent. initData must run before the row is tapped, since
 * the tap handler reads the class data, token and user id it stores. An expand with no parents
 * held triggers getParentList, which fills the list and attaches an item click. That click looks
 * up the parent's chat user through JMessageClient, creates the single conversation if needed and
 * starts ChatActivity.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import chat.activity.ChatActivity;
import chat.entity.Event;
import chat.entity.EventType;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.ChatParentAdapter;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.ChatClassResponse;
import com.jaldedex.childfolio.net.response.ChatParentResponse;
import com.jaldedex.childfolio.net.service.IAddressBookService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatAddressBookView extends FlexLayout {

    private TextView mTextClassName;
    private EmbedListView mListParent;
    private View mViewClass;
    private ImageView mImgArrow;
    /**
     * Starts empty; its emptiness is what makes an expand fetch the parents, and after a response
     * it is replaced by the server's result2 list, whose order item clicks rely on.
     */
    private List<ChatParentResponse.DataBean.Result2Bean> result2BeanList = new ArrayList<>();
    private ChatClassResponse.DataBean mDataBean;
    /**
     * True while the parent list is expanded.
     */
    private boolean mIsCheck = false;
    private ChatParentAdapter chatParentAdapter;
    String mToken;
    String mUserId;
    private Context context;

    public ChatAddressBookView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_chat_address_book, this);
        mTextClassName = (TextView) findViewById(R.id.mTextClassName);
        mListParent = (EmbedListView) findViewById(R.id.mListParent);
        mViewClass = findViewById(R.id.mViewClass);
        mImgArrow = (ImageView) findViewById(R.id.mImgArrow);
        mViewClass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between collapsed (list gone, right arrow) and expanded (list
                // visible, down arrow).
                if (mIsCheck) {
                    mIsCheck = false;
                    mListParent.setVisibility(View.GONE);
                    mImgArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_right_arrow_gray));
                } else {
                    mIsCheck = true;
                    mListParent.setVisibility(View.VISIBLE);
                    mImgArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_down_arrow_gray));
                    // Fetches only while no parents are held, so an expand after a failed, empty
                    // or null response asks the server again, while a filled list is reused.
                    if (result2BeanList.size() == 0) {
                        getParentList(mDataBean.getClassId(), mToken, mUserId);
                    }
                }
            }
        });
    }

    public void initData(ChatClassResponse.DataBean dataBean, String token, String userId) {
        mTextClassName.setText(dataBean.getClassName());
        this.mDataBean = dataBean;
        mToken = token;
        mUserId = userId;
    }


    /**
     * Sends the class id as "classid" in the body, with the token and user id passed separately to
     * the service, and handles the reply asynchronously through Retrofit's enqueue callback.
     */
    private void getParentList(String class_id, String token, String user_id) {
        HashMap<String, String> body = new HashMap<>();
        body.put("classid", class_id);
        IAddressBookService iAddressBookService = RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost());
        Call<ChatParentResponse> call = iAddressBookService.getParentList(token, user_id, body);
        call.enqueue(new Callback<ChatParentResponse>() {
            @Override
            public void onResponse(Call<ChatParentResponse> call, Response<ChatParentResponse> response) {
                ChatParentResponse data = response.body();
                // The old list is cleared even when the body is null, so a later expand retries
                // the request.
                result2BeanList.clear();
                if (data != null) {
                    result2BeanList = data.getData().getResult2();
                    // The adapter gets the whole response, while clicks index result2BeanList by
                    // position.
                    chatParentAdapter = new ChatParentAdapter(getContext(), data);
                    mListParent.setAdapter(chatParentAdapter);
                    // 查询联系人信息
                    mListParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            ChatParentResponse.DataBean.Result2Bean result2Bean = result2BeanList.get(position);
                            // Resolves the chat user from the parent's user id and app key; the
                            // chat opens only when the lookup returns code 0 and a non-null user.
                            JMessageClient.getUserInfo(result2Bean.getUserId(), result2Bean.getAppkey(), new GetUserInfoCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                                    if (responseCode != 0 || userInfo == null) {
                                        return;
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(context, ChatActivity.class);
                                    intent.putExtra("targetId", userInfo.getUserName());
                                    intent.putExtra("targetAppKey", userInfo.getAppKey());
                                    // The chat title falls back from note name to nickname to user
                                    // name, taking the first that is not empty.
                                    String noteName = userInfo.getNotename();
                                    if (TextUtils.isEmpty(noteName)) {
                                        noteName = userInfo.getNickname();
                                        if (TextUtils.isEmpty(noteName)) {
                                            noteName = userInfo.getUserName();
                                        }
                                    }
                                    intent.putExtra("conv_title", noteName);
                                    // 会话不存在时先创建并通知
                                    Conversation mConv = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                                    // A missing conversation is created and announced on the event
                                    // bus before the chat screen opens; an existing one is left as
                                    // it is.
                                    if (mConv == null) {
                                        mConv = Conversation.createSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                                        EventBus.getDefault().post(new Event.Builder()
                                                .setType(EventType.createConversation)
                                                .setConversation(mConv)
                                                .build());
                                    }
                                    context.startActivity(intent);
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ChatParentResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sizes the given list view to show every row without scrolling: each row view from the
     * adapter is measured and the heights are summed with one divider between each pair of rows.
     * For three rows of 40 px and a 1 px divider, the height becomes 120 + 2 = 122 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // Without an adapter the layout is left untouched.
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // The arguments are half the display width and 50, which applyDimension returns
            // unchanged for the pixel unit.
            listItem.measure(wm.getDefaultDisplay().getWidth() / 2,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 50, context.getResources().getDisplayMetrics()));

            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
