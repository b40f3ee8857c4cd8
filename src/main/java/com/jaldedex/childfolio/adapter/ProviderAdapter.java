/*
 * Lists the address book's providers, each row a name and a logo loaded by Glide, straight from
 * the response's data list, so rows follow that list's order and size.
 */
package com.jaldedex.childfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.response.ProviderResponse;

/**
 * The address book's schools (providers): a logo and a name each, in the response's order.
 */
public class ProviderAdapter extends BaseAdapter {
    private final Context context;
    private final ProviderResponse response;

    public ProviderAdapter(Context context, ProviderResponse response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public int getCount() {
        return response.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return response.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled one is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_provider, parent, false);
        }
        ProviderResponse.DataBean provider = response.getData().get(position);
        ((TextView) convertView.findViewById(R.id.item_provider_name_tv)).setText(provider.getProviderName());
        // If the logo fails to load, the school image shows in its place; each bind sets both name
        // and logo, so reused rows don't keep old values.
        Glide.with(context).load(provider.getLogo()).error(R.mipmap.school_img)
                .into((ImageView) convertView.findViewById(R.id.item_provider_logo_iv));
        return convertView;
    }
}
