/*
 * A GridView that measures tall enough to show all its rows, so it does not scroll by itself
 * inside a scrolling parent.
 */
package chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GroupGridView extends GridView {

    public GroupGridView(Context context) {
        super(context);
    }

    public GroupGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GroupGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest AT_MOST height so the grid shows all its rows inside a scrolling parent
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The >> 2 keeps the size within the 30 bits a MeasureSpec can hold, because the top two
        // bits store the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
