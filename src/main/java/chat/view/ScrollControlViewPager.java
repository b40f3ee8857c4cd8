package chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging is off unless setScroll(true) is called; scroll starts false. With
 * swiping off, both touch hooks return false, so the pager neither intercepts nor consumes touches
 * and its children still get them. Pages can still be changed in code through setCurrentItem,
 * which, like scrollTo, only passes the call on to ViewPager.
 */
public class ScrollControlViewPager extends ViewPager
{
    private final String TAG = ScrollControlViewPager.class.getSimpleName();
    private boolean scroll = false;

    public ScrollControlViewPager(Context context)
    {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public void setScroll(boolean scroll)
    {
        this.scroll = scroll;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false before ViewPager sees the event means no drag is tracked and the page
        // never moves under the finger.
        if (scroll == false)
        {
            return false;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Not intercepting lets child views handle every gesture, including horizontal swipes,
        // while paging is off.
        if (scroll == false)
        {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item)
    {
        super.setCurrentItem(item);
    }
}
