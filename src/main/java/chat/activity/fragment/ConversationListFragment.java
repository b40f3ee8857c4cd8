/*
 * Lists the JMessage conversations in a RecyclerView and reloads them on demand. onViewCreated
 * builds the adapter over mDatas, wires the address-book button, registers on JMessage's EventBus
 * and fills the list once. A createConversation Event, or an outside call to sortConvByLastMsgTime
 * (as MainController.sortConvList makes), refetches the whole list from JMessageClient. Tapping a
 * row starts ChatActivity with the extras it reads. The bus registration is tied to the view: it
 * is made in onViewCreated and undone in onDestroyView.
 */
package chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import chat.activity.ChatActivity;
import chat.entity.Event;
import chat.entity.EventType;
import chat.utils.TimeFormat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.eventbus.EventBus;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's conversations, the latest message first; a row opens the conversation and
 * the address-book button tells the AddressBookClickListener.
 */
public class ConversationListFragment extends BaseFragment {

    /**
     * Implemented by the host screen, which decides what the address-book button opens.
     */
    public interface AddressBookClickListener {
        void bookClick();
    }

    /**
     * May stay null; the button click then does nothing.
     */
    private AddressBookClickListener mAddressBookClickListener;
    private RecyclerView mConvListView;
    private View mNullConversation;
    /**
     * The adapter reads this list by reference, so sortConvByLastMsgTime clears and refills it in
     * place instead of replacing it.
     */
    private final List<Conversation> mDatas = new ArrayList<>();

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_conv_list;
    }

    public void setAddressBookClickListener(AddressBookClickListener listener) {
        mAddressBookClickListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNullConversation = view.findViewById(R.id.null_conversation);
        mConvListView = (RecyclerView) view.findViewById(R.id.conv_list_view);
        mConvListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mConvListView.setAdapter(new BaseAdapter() {
            @Override
            public int getLayoutID(int position) {
                return R.layout.item_new_conversation;
            }

            @Override
            public void onBindView(BaseViewHolder holder, int position) {
                Conversation conversation = mDatas.get(position);
                // Each row shows the conversation title and its last message date, formatted by
                // TimeFormat as a time of day for today and as a date otherwise.
                holder.setText(R.id.item_conversation_name_tv, conversation.getTitle())
                        .setText(R.id.item_conversation_date_tv, new TimeFormat(getContext(), conversation.getLastMsgDate()).getTime());
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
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
            public void onItemClick(View v, int position) {
                // The three extras use the same keys that ChatActivity reads in onCreate.
                Conversation conversation = mDatas.get(position);
                startActivity(new Intent(getContext(), ChatActivity.class)
                        .putExtra("targetId", conversation.getTargetId())
                        .putExtra("targetAppKey", conversation.getTargetAppKey())
                        .putExtra("conv_title", conversation.getTitle()));
            }
        });
        view.findViewById(R.id.conv_address_book_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressBookClickListener != null) {
                    mAddressBookClickListener.bookClick();
                }
            }
        });
        // Registering lets the bus deliver Event objects to onEvent while the view exists.
        EventBus.getDefault().register(this);
        sortConvByLastMsgTime();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so events arriving later do not touch a dead
        // RecyclerView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A conversation made elsewhere (a parent tapped in the address book) joins the list. */
    public void onEvent(Event event) {
        // Only createConversation events cause a reload; any other type is ignored.
        if (event.getType() == EventType.createConversation) {
            sortConvByLastMsgTime();
        }
    }

    public void sortConvByLastMsgTime() {
        // A caller may arrive before onViewCreated has set up the RecyclerView; returning then is
        // harmless, since onViewCreated fills the list itself.
        if (mConvListView == null) {
            return;
        }
        mDatas.clear();
        // mDatas keeps whatever order getConversationList returns; no reordering happens here. A
        // null result leaves the list empty.
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            mDatas.addAll(list);
        }
        mConvListView.getAdapter().notifyDataSetChanged();
        // With no conversations the placeholder view is shown instead of an empty list.
        mNullConversation.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
