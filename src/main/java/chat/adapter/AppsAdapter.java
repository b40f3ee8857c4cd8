/*
 * Adapts a list of AppBean entries to the cells of a list or grid view, one TextView per entry
 * with its icon drawn above its name. It keeps the list it was given. getView reuses recycled
 * cells and fills only the text and the top drawable.
 */
package chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chat.model.AppBean;

import com.jaldedex.childfolio.R;

import java.util.ArrayList;

/**
 * The chat attachment grid's cells: an icon over its name.
 */
public class AppsAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<AppBean> mData;

    public AppsAdapter(Context context, ArrayList<AppBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, since the entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled cell. attachToRoot is false because the
            // AdapterView adds the cell itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_app, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(mData.get(position).getFuncName());
        // The icon is a drawable resource id placed above the text; a 0 means no drawable on the
        // other three sides.
        name.setCompoundDrawablesWithIntrinsicBounds(0, mData.get(position).getIcon(), 0, 0);
        return convertView;
    }
}
