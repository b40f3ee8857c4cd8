package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's first tab: the current class's moments, page by page, and its add button. */
public class NewMomentFragmentTest extends SignedInTest {
    @Test
    public void theMainScreenOpensOnTheCurrentClassMomentsAndAddOpensTheEditorForIt() throws Exception {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_main);
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        ClassForMenu current = main.mMainMenu.getCurrentMenu();
        assertEquals("Sunflowers", current.name);
        assertEquals(10, feed.getAdapter().getItemCount()); // a page of its thirteen
        // pulled up at the end of the list: the next page follows
        TwinklingRefreshLayout pull = main.findViewById(R.id.rl_main);
        feed.scrollToPosition(9);
        feed.measure(View.MeasureSpec.makeMeasureSpec(feed.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(feed.getHeight(), View.MeasureSpec.EXACTLY));
        feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        idleUntil(() -> feed.getAdapter().getItemCount() == 13);

        main.findViewById(R.id.toolbar_add).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(current.classId, ((ClassForMenu) editor.getSerializableExtra("class")).classId);
    }
}
