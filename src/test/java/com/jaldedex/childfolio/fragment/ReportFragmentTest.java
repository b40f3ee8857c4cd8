/*
 * Opens the class report from the main screen and reads its rows. The test signs in, stores the
 * teacher role and class c1 in preferences, builds the main screen and waits for its class menu.
 * It then presses the reports button and polls until the report fills its row container. The rows
 * form one flat list of TextViews: each student's name followed by that student's skill and tag
 * rows. Clicking a skill or tag row opens ChildReportMomentActivity with the class, the child and
 * that skill's or tag's id.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.ChildReportMomentActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The class report, opened over the main screen's root page as the moments tab's reports button does. */
@RunWith(AppTestRunner.class)
public class ReportFragmentTest extends ServerTest {
    @Test
    public void theClassesStudentsWithTheirSkillsAndTagsAndASkillOpensTheChildsMoments() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        SpHandler sp = SpHandler.getInstance(app);
        // Role and class are written before the activity is built, so it opens as a teacher on
        // class c1.
        sp.putString(SpHandler.role_type, "teacher");
        sp.putString(SpHandler.class_id, "c1");
        TeacherMainNewActivity activity = Robolectric.buildActivity(TeacherMainNewActivity.class,
                new Intent(app, TeacherMainNewActivity.class)).setup().get();
        idleUntil(() -> activity.mMainMenu.getCurrentMenu() != null);

        activity.findViewById(R.id.iv_reports).performClick(); // the moments tab's reports button
        // Lets the fragment transaction from the button commit, so the row container can be found
        // below.
        idle();
        LinearLayout rows = activity.findViewById(R.id.ll_report_rows);
        // The report comes from the server, so the rows appear only after its reply is handled.
        idleUntil(() -> rows.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        // Row 1 is Lucas Garcia's skill and row 6 is Emma Brown's Outdoor play tag; the clicks
        // below rely on these positions.
        assertEquals(List.of("Lucas Garcia", "Skill: Follows simple directions (4 moments)", "Tag: Outdoor play (3 moments)",
                "Tag: Art (2 moments)", "Emma Brown", "Tag: Art (2 moments)", "Tag: Outdoor play (2 moments)"), texts);

        // A skill row opens the child's moments for that skill: child s1, skill sk1, class c1.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildReportMomentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c1", ((ClassForMenu) opened.getSerializableExtra("class")).classId);
        assertEquals("s1", opened.getStringExtra("child_id"));
        assertEquals("sk1", opened.getStringExtra("skill_id"));
        rows.getChildAt(6).performClick();
        // A tag row passes its tag id instead, here tg1 for Emma Brown's Outdoor play.
        assertEquals("tg1", shadowOf(activity).getNextStartedActivity().getStringExtra("tag_id"));
    }

}
