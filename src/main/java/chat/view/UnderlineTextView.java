/*
 * TextView that paints a filled bar of mUnderlineHeight pixels along its bottom edge in the text's
 * default colour. setPadding adds the same height to the bottom padding, so the text sits above
 * the bar rather than under it.
 */
package chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlineTextView extends TextView {

    private final Paint mPaint = new Paint();
    /**
     * Height in pixels of the bar, used both for the extra bottom padding and for the drawn
     * rectangle.
     */
    private int mUnderlineHeight = 0;

    public UnderlineTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void init(Context context, AttributeSet attributeSet) {
        getResources();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom + mUnderlineHeight);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Takes the colour from the default state each frame, so the bar follows any later change
        // to the text colours.
        mPaint.setColor(getTextColors().getDefaultColor());

        canvas.drawRect(0.0F, -mUnderlineHeight + getHeight(), getWidth(), getHeight(),
                mPaint);
    }
}
