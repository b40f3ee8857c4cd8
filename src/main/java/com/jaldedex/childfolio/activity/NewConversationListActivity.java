/*
 * Lists the chat conversations returned by JMessageClient, showing each one's title and
 * last-message time. When there are none, a centered empty-state text is shown instead. The list
 * is fetched once in onCreate and not reloaded in onResume, which only passes the lifecycle on to
 * JCoreInterface along with onPause. The back image closes the screen, and the address-book text
 * opens AddressBookActivity.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.utils.TimeFormat;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表页面
 */
public class NewConversationListActivity extends BaseActivity {


    @BindView(R.id.conv_list_view)
    RecyclerView conv_list_view;
    @BindView(R.id.null_conversation)
    TextView null_conversation;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;

    @BindView(R.id.mTextAddressBook)
    TextView mTextAddressBook;

    /**
     * The list is replaced in onCreate by JMessageClient's result. The adapter reads it by
     * position.
     */
    private List<Conversation> mDatas = new ArrayList<>();

    private BaseAdapter baseAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result may be null. The empty-state check that follows treats null the same as an
        // empty list.
        mDatas = JMessageClient.getConversationList();

        setVisibilityAndGone();
    }

    /**
     * 若有会话记录，则显示会话列表。
     * 反之，则显示中央提示的文字。
     */
    private void setVisibilityAndGone() {
        if (mDatas == null || mDatas.isEmpty()) {
            conv_list_view.setVisibility(View.GONE);
            null_conversation.setVisibility(View.VISIBLE);
        } else {
            conv_list_view.setVisibility(View.VISIBLE);
            null_conversation.setVisibility(View.GONE);
            setAdapter();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_conversation_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JCoreInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCoreInterface.onPause(this);
    }

    @OnClick({R.id.mTextAddressBook, R.id.mImgBack})
    public void OnClick(View view) {
        if (view.getId()==R.id.mImgBack)
        finish();
        else startActivity(new Intent(getContext(), AddressBookActivity.class));
    }


    /**
     * The adapter is created only the first time; later calls just notify it of changes. It is
     * attached on every call, and this runs only when mDatas is non-empty.
     */
    private void setAdapter() {
        if (baseAdapter==null){
            baseAdapter = new BaseAdapter() {

                @Override
                public boolean clickable() {
                    return true;
                }

                @Override
                public boolean longClickable() {
                    return true;
                }

                @Override
                public void onBindView(BaseViewHolder holder, int position) {
                    // The date column comes from TimeFormat applied to the conversation's
                    // last-message date.
                    Conversation conversation = mDatas.get(position);
                    TimeFormat timeFormat = new TimeFormat(getContext(), conversation.getLastMsgDate());
                    holder.setText(R.id.item_conversation_name_tv, conversation.getTitle())
                            .setText(R.id.item_conversation_date_tv, timeFormat.getTime());
                }

                @Override
                public int getItemCount() {
                    // This is read directly from mDatas, so replacing that list later would need
                    // notifyDataSetChanged to take effect.
                    return mDatas.size();
                }

                @Override
                public int getLayoutID(int position) {
                    return R.layout.item_new_conversation;
                }

                @Override
                public void onItemClick(View v, int position) {

                }

                @Override
                public void onItemLongClick(View v, int position) {

                }
            };
        }else {
            baseAdapter.notifyDataSetChanged();
        }
        conv_list_view.setAdapter(baseAdapter);
    }

}
