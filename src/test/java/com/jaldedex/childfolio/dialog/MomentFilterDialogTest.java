/*
 * Opens MomentFilterDialog for class c1 and framework fw1 over a bare activity, and checks what it
 * hands back. The dialog's callback stores six of its ten arguments in chosen. The tests flip
 * choices through a SwitchGroupView's mLeft, mCenter and mRight views. They let the main looper
 * idle between clicks that must be handled one by one.
 */
package com.jaldedex.childfolio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.view.SwitchGroupView;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The moments filter dialog as the feed opens it on a phone, with the class's tags and rating periods from the stand-in server. */
@RunWith(AppTestRunner.class)
public class MomentFilterDialogTest extends ServerTest {
    private Activity activity;
    /**
     * Index 0 isRated, 1 start date, 2 end date, 3 tag map, 4 rating period id, 5 creator; a later
     * OK click on any dialog overwrites it.
     */
    private Object[] chosen;

    @Before
    public void setUp() throws Exception {
        signIn();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private MomentFilterDialog open(String classId) {
        MomentFilterDialog dialog = new MomentFilterDialog(activity, classId, "fw1", R.style.MyDialog,
                (onlyMe, creator, isDraft, isShared, isRated, start, end, skills, tags, ratingPeriodId) ->
                        chosen = new Object[] {isRated, start, end, tags, ratingPeriodId, creator});
        // Shown with no earlier choices: nulls and two empty maps.
        dialog.show(null, null, null, null, null, null, new HashMap<>(), new HashMap<>(), null, null);
        return dialog;
    }

    @Test
    public void aTagARatingPeriodAndRatedGoBackToTheFeedAndClearResetsThem() throws Exception {
        MomentFilterDialog dialog = open("c1");
        ExpandableListView tags = dialog.findViewById(R.id.elv_tags);
        // Tags, domains and rating periods arrive from the server separately, so all three must be
        // loaded before clicking; mRatingPeriods is private and is read by reflection.
        idleUntil(() -> tags.getExpandableListAdapter() != null && dialog.mDomainListAdapter != null
                && ReflectionHelpers.getField(dialog, "mRatingPeriods") != null);
        ((SwitchGroupView) dialog.findViewById(R.id.sv_type)).mCenter.performClick();
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(1, tags.getExpandableListAdapter().getGroupCount());
        // tags by name: Art, Outdoor play
        View outdoor = tags.getExpandableListAdapter().getChildView(0, 1, false, null, tags);
        assertEquals("Outdoor play", ((TextView) outdoor.findViewById(R.id.tv_tag_name)).getText().toString());
        // Clicking the tag's row selects it; the OK click later returns it under its folder id.
        outdoor.performClick();

        ((SwitchGroupView) dialog.findViewById(R.id.sv_type)).mLeft.performClick();
        ((SwitchGroupView) dialog.findViewById(R.id.sv_rated)).mCenter.performClick();
        dialog.findViewById(R.id.ll_rating_period).performClick();
        // the active period is chosen, with its dates
        assertEquals("2026/09/01--2026/12/31(Autumn)--active",
                ((TextView) dialog.findViewById(R.id.tv_rating_period)).getText().toString());
        assertEquals("2026/09/01", ((TextView) dialog.findViewById(R.id.tv_start_date)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click at a time
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rated switch's center gives "yes"; the tag map sends folder tf1 with tag tg1; the
        // period dates give a start before the end.
        assertEquals("yes", chosen[0]);
        assertEquals(Collections.singletonMap("tf1", Collections.singletonList("tg1")), chosen[3]);
        assertEquals("rp1", chosen[4]);
        assertTrue(((Date) chosen[1]).before((Date) chosen[2]));

        // A second dialog opened over the same activity; the choice on the creator switch is wiped
        // by Clear.
        MomentFilterDialog again = open("c1");
        idleUntil(() -> again.mDomainListAdapter != null);
        ((SwitchGroupView) again.findViewById(R.id.sv_creator)).mRight.performClick();
        again.findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Clear, rated, creator and period come back as empty strings and the start date as
        // null.
        assertEquals("", chosen[0]);
        assertEquals("", chosen[5]);
        assertEquals("", chosen[4]);
        assertEquals(null, chosen[1]);
    }

    @Test
    public void aCancelledStartDateSendsNoDateAndClearTurnsOffMyMoments() throws Exception {
        MomentFilterDialog dialog = open("c1");
        idleUntil(() -> dialog.mDomainListAdapter != null);
        // only my moments ticked, then Clear: the tick goes too
        ImageView myMoments = dialog.findViewById(R.id.img_my_moment);
        // Ticks only my moments; Clear must put the unselected icon back.
        myMoments.performClick();
        dialog.findViewById(R.id.tv_clear).performClick();
        assertEquals(R.mipmap.ico_unselected, shadowOf(myMoments.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
        // the start date's picker opened and cancelled: no start date is sent
        dialog.findViewById(R.id.ll_start_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_start_date)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, chosen[1]);
    }

    @Test
    public void aClassThatIsNotTheTeachersShowsTheServersRefusal() throws Exception {
        // For a class the teacher does not have, the server's refusal message is shown as a toast.
        open("c3");
        idleUntil(() -> "No class c3 among yours.".equals(ShadowToast.getTextOfLatestToast()));
    }

}
