/*
 * Lists a class's parents with avatar and name, reading each row straight from the response's
 * result2 list, so the row count and order are that list's.
 */
package com.jaldedex.childfolio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.response.ChatParentResponse;
import com.jaldedex.childfolio.view.TextCircleImageView;

/**
 * A class's parents in the address book: avatar and name, in the response's order.
 */
public class ChatParentAdapter extends BaseAdapter {
    private final Context context;
    private final ChatParentResponse response;

    public ChatParentAdapter(Context context, ChatParentResponse response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public int getCount() {
        // The response must have data and a result2 list; if either is null, this throws.
        return response.getData().getResult2().size();
    }

    @Override
    public Object getItem(int position) {
        return response.getData().getResult2().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_child_class, parent, false);
        }
        ChatParentResponse.DataBean.Result2Bean parentBean = response.getData().getResult2().get(position);
        TextCircleImageView avatar = (TextCircleImageView) convertView.findViewById(R.id.item_chat_child_parent_iv);
        // Each branch sets the avatar, so a reused row gets either this parent's picture or the
        // default one; an empty or null URL picks the default.
        if (!TextUtils.isEmpty(parentBean.getHeadPic())) {
            avatar.setImageUrl(parentBean.getHeadPic());
        } else {
            avatar.getHeader().setImageResource(R.mipmap.im_head_img);
        }
        ((TextView) convertView.findViewById(R.id.item_chat_child_parent_name_tv)).setText(parentBean.getName());
        return convertView;
    }
}
