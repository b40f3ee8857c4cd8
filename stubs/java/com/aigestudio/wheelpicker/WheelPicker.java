// Stands in for aigestudio's WheelPicker (not on Maven Central): a ListView of the items; tapping one selects it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends ListView {
    private final List<Object> mData = new ArrayList<>();
    private int mSelected = -1, mTextSize = 16, mTextColor = Color.GRAY, mSelectedTextColor = Color.BLACK;
    private OnWheelChangeListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, mData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                tv.setTextColor(position == mSelected ? mSelectedTextColor : mTextColor);
                return tv;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is the only way to select here, and only onWheelSelected is ever called;
                // the library's wheel also reports scroll offsets and scroll states.
                setSelectedItemPosition(position);
                if (mListener != null) {
                    mListener.onWheelSelected(position);
                }
            }
        });
    }

    public void setData(List data) {
        mData.clear();
        mData.addAll(data);
        ((ArrayAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * Ignored here; the library's setCurved bends the wheel into a 3D curve.
     */
    public void setCurved(boolean curved) {
    }

    /**
     * Ignored here; the list shows as many rows as fit, while the library's wheel shows this many
     * items.
     */
    public void setVisibleItemCount(int count) {
    }

    public void setSelectedItemPosition(int position) {
        mSelected = position;
        ((ArrayAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setItemTextSize(int size) {
        mTextSize = size;
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
    }

    public void setItemTextColor(int color) {
        mTextColor = color;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
