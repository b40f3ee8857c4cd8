/*
 * ImageView that draws four green L-shaped corner marks over its image, like a scan frame. Each
 * mark has two arms 18dp long, and all are drawn with a 5dp stroke. Each corner's arms start from
 * that corner, measured against the current width and height, so the frame fits any size the view
 * is given. The dp values become whole pixels through dp2px.
 */
package chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class ZiXingView extends ImageView {
    private Context context;

    public ZiXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    public ZiXingView(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 添加你想在View绘制的内容
        super.onDraw(canvas);
        // Read on every draw, so the corners follow the view's current size after any resize.
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(9, 187, 7));//画笔颜色
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(5f));//画笔粗细

        //左上角
        float startX=0;
        float startY=0;
        // An end point of 0dp along x keeps this arm vertical on the left edge.
        float stopX=dpToPx(0f);//画线X坐标
        float stopY=dpToPx(18f);//画线Y坐标
        canvas.drawLine(startX, startY, stopX, stopY, paint);//左边
        stopX=dpToPx(18f);
        stopY=0;
        canvas.drawLine(startX, startY, stopX, stopY, paint);//上边

        //左下角
        startX=0;
        // Example: at display density 2.0, a 200px tall view starts this arm at 200 - 36 = 164 and
        // runs it to the bottom edge.
        startY=viewHeight-dpToPx(18f);
        stopX=0;
        stopY=viewHeight;
        canvas.drawLine(startX, startY, stopX, stopY, paint);//左边
        startX=0;
        startY=viewHeight;
        stopX=dpToPx(18f);
        stopY=viewHeight;
        canvas.drawLine(startX, startY, stopX, stopY, paint);//下边


        //右上角
        startX=viewWidth-dpToPx(18f);
        startY=0;
        stopX=viewWidth;//画线X坐标
        stopY=0;//画线Y坐标
        canvas.drawLine(startX, startY, stopX, stopY, paint);//上边
        startX=viewWidth;
        startY=0;
        stopX=viewWidth;//画线X坐标
        stopY=dpToPx(18f);//画线Y坐标
        canvas.drawLine(startX, startY, stopX, stopY, paint);//右边


        //右下角
        startX=viewWidth;
        startY=viewHeight-dpToPx(18f);
        stopX=viewWidth;//画线X坐标
        stopY=viewHeight;//画线Y坐标
        canvas.drawLine(startX, startY, stopX, stopY, paint);//右边
        startX=viewWidth-dpToPx(18f);
        startY=viewHeight;
        stopX=viewWidth;//画线X坐标
        stopY=viewHeight;//画线Y坐标
        canvas.drawLine(startX, startY, stopX, stopY, paint);//下边
    }

    /**
     * Converts dp to pixels with the display metrics and drops the fraction by casting to int; for
     * example, 5dp at density 1.5 is 7.5, which becomes 7.
     */
    public int dp2px(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
    /**
     * Same value as dp2px, under the name used by onDraw.
     */
    public int dpToPx(float value) {
        return dp2px(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
