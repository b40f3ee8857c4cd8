/*
 * Inflates the view_apps layout into this RelativeLayout and fills its gv_apps grid with three
 * fixed attachment actions: picture, take photo and file. Each entry pairs an icon resource with a
 * localized label and is shown through AppsAdapter.
 */
package chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import chat.adapter.AppsAdapter;
import chat.model.AppBean;

import com.jaldedex.childfolio.R;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {
    private Context mContext;
    protected View view;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_apps, this);
        // mContext is set before init() because init reads labels through mContext.getString;
        // calling init first would throw a NullPointerException.
        mContext=context;

        init();
    }

    protected void init() {
        GridView gridview = (GridView) view.findViewById(R.id.gv_apps);
        ArrayList<AppBean> list = new ArrayList<>();

        list.add(new AppBean(R.mipmap.icon_photo, mContext.getString(R.string.jmui_picture)));
        list.add(new AppBean(R.mipmap.icon_camera, mContext.getString(R.string.jmui_take_photo)));
        list.add(new AppBean(R.mipmap.icon_file, mContext.getString(R.string.file)));

        gridview.setAdapter(new AppsAdapter(getContext(),list));

    }

}
