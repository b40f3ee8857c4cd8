/*
 * Walks the approval flow from the teacher's main screen for class c1. The test opens the pending
 * list from the drawer, checks the two waiting items, opens the moment's detail, approves the
 * moment and then rejects the comment. It checks each step by polling the adapter's item count.
 * The main screen's feed stays open throughout, so the test can also see the approved moment, m30,
 * reach the top of the feed.
 */
package com.jaldedex.childfolio.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.UnapprovedActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.util.SpHandler;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The class's moments and comments waiting for approval, from the teacher's drawer: listed, approved and rejected on the stand-in server. */
@RunWith(AppTestRunner.class)
public class UnapprovedAdapterTest extends ServerTest {
    /**
     * Measures and lays the list out at 1080x4000 before the lookup, since only a laid-out row has
     * a view holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each row's text reads as author, colon, then the moment's or comment's text.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_unapproved_text)).getText().toString();
    }

    @Test
    public void theDrawerListsThemApprovingAMomentPutsItInTheFeedAndRejectingACommentRemovesIt() throws Exception {
        signIn();
        // The class id is stored before the main screen starts, so that it opens class c1.
        SpHandler.getInstance(CFApplication.getApplication()).putString(SpHandler.class_id, "c1");
        TeacherMainNewActivity main = start(TeacherMainNewActivity.class, new Intent(CFApplication.getApplication(), TeacherMainNewActivity.class));
        RecyclerView feed = main.findViewById(R.id.rv_main);
        // The feed must be loaded first, because after the approval the test reads its first
        // moment through this adapter.
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.ll_main_menu_unapproved).performClick();
        // The drawer click starts an activity; its intent is taken from the main activity's shadow
        // and launched with start.
        UnapprovedActivity pending = start(UnapprovedActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = pending.findViewById(R.id.rv_unapproved);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Maria Garcia: Lucas built a fort at home", text(list, 0));
        assertEquals("Maria Garcia: What a tall tower!", text(list, 1));

        // the moment's row shows it with no operations
        row(list, 0).performClick();
        // A detail opened from the pending list hides its footer, so it shows no operations on the
        // moment.
        MomentDetailActivity detail = start(MomentDetailActivity.class, shadowOf(pending).getNextStartedActivity());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_footer).getVisibility());

        row(list, 0).findViewById(R.id.btn_unapproved_approve).performClick();
        // Approval first removes the row, then the feed, which the test never reloads, gets m30 at
        // its head.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        idleUntil(() -> ((MomentAdapter) feed.getAdapter()).getAllMoments().get(0).objectID.equals("m30"));
        // After the approval the comment is now at position 0.
        row(list, 0).findViewById(R.id.btn_unapproved_reject).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}
