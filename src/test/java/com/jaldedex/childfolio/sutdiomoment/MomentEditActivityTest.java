/*
 * Robolectric tests of MomentEditActivity, filled in through its views as a teacher would. A new
 * moment with two device photos, a student and a rated skill is queued, sent by
 * MomentUploadService and checked in the class feed. An existing moment is then edited for its
 * text only and must keep its pictures, tag, privacy and child. Two more tests check that refused
 * draft and submit taps leave no loading dialog, and that leaving the skill page with no student
 * ticked returns to the editor with its draft button. newMoment signs in, sets the current class
 * and waits for the editor to load, and openPicker reaches the picker dialog's list.
 */
package com.jaldedex.childfolio.sutdiomoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The moment editor: text, the device's photos, a student and a rated skill, submitted through the upload queue. */
@RunWith(AppTestRunner.class)
public class MomentEditActivityTest extends ServerTest {
    @Test
    public void aNewMomentWithTwoDevicePhotosAStudentAndARatedSkillReachesTheFeed() throws Exception {
        CFApplication app = CFApplication.getApplication();
        // The pictures are made before the editor opens, and their names are what the picker must
        // still list at the end.
        File[] photos = {devicePicture("cups.jpg"), devicePicture("tower.jpg")};
        MomentEditActivity screen = newMoment();
        // The class extra is reused later to open the edit screen.
        ClassForMenu c = (ClassForMenu) screen.getIntent().getSerializableExtra("class");

        ((EditText) screen.findViewById(R.id.et_caption)).setText("Stacked ten cups");
        ListView picked = openPicker(screen);
        // Ticks the first two pictures by position. The second child of the list's parent is then
        // tapped to confirm.
        picked.performItemClick(null, 0, 0);
        picked.performItemClick(null, 1, 1);
        ((ViewGroup) picked.getParent()).getChildAt(1).performClick();
        assertEquals("2 photos", ((TextView) screen.findViewById(R.id.tv_photos)).getText().toString());
        ListView students = screen.findViewById(R.id.lv_students);
        // Ticks the student by matching the item's text, so the list's order does not matter. A
        // missing name ticks nobody.
        for (int i = 0; i < students.getCount(); i++)
            if ("Lucas Garcia".equals(students.getItemAtPosition(i))) students.performItemClick(null, i, i);

        screen.findViewById(R.id.tv_skills).performClick();
        // The skill page replaces the editor's views, so lookups wait for lv_skills to appear.
        idleUntil(() -> screen.findViewById(R.id.lv_skills) != null);
        ExpandableListView skills = screen.findViewById(R.id.lv_skills);
        assertEquals(1, skills.getExpandableListAdapter().getGroupCount());
        skills.expandGroup(0);
        // getChildView builds group 0's second child, the rating being picked. In the expanded
        // list its flat position is 2, after the group header at 0 and the first child at 1.
        skills.performItemClick(skills.getExpandableListAdapter().getChildView(0, 1, true, null, skills), 2, 0);
        assertEquals("LL.1.1: Developing: Does it with some help", ((TextView) screen.findViewById(R.id.tv_skill_rate)).getText().toString());
        screen.findViewById(R.id.toolbar_done).performClick();
        // Done brings the editor back, and its tv_skills then counts the one rated skill.
        idleUntil(() -> screen.findViewById(R.id.tv_skills) != null);
        assertEquals("Skills (1)", ((TextView) screen.findViewById(R.id.tv_skills)).getText().toString());

        screen.findViewById(R.id.toolbar_submit).performClick();
        // Submit only queues the moment; nothing reaches the server until the upload service runs.
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() != null);
        MomentEditRequest queued = CacheUtils.getAllMomentEditRequest().get(0);
        assertEquals("sk1", queued.momentSkillRating.get(0).skillID);
        assertEquals("rg2", queued.momentSkillRating.get(0).ratingGuideID);

        ServiceController<MomentUploadService> service = Robolectric.buildService(MomentUploadService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        Map<String, String> query = new HashMap<>();
        query.put("length", "30");
        Moment m = RetrofitUtils.create(IMomentService.class).getMoment(query,
                RequestBody.create(MediaType.parse("application/json"), "{\"classId\":\"c1\"}")).execute().body().moments
                .stream().filter(x -> "Stacked ten cups".equals(x.momentCaption)).findFirst().get();
        assertEquals("Lucas", m.childFolioMomentChildren.get(0).fam_member.firstName);
        assertEquals("rg2", m.childFolioMomentSkill.get(0).ratingGuideId);
        // Two photos give two comma-joined URLs, and the server must answer each with HTTP 200.
        String[] urls = m.pictureURL.split(",");
        assertEquals(m.pictureURL, 2, urls.length);
        for (String url : urls) assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // the picker still lists the device's pictures, not the upload's copies
        ListView again = openPicker(screen);
        assertEquals(photos[0].getName() + "," + photos[1].getName(), again.getItemAtPosition(0) + "," + again.getItemAtPosition(1));

        // m1 (Lucas, "Outdoor play", private) gets these two pictures on the server, as from another device
        RetrofitUtils.create(IMomentService.class).editMoment(RequestBody.create(MediaType.parse("application/json"), "{\"momentId\":\"m1\",\"momentCaption\":\"Built a tall block tower together\",\"childId\":[\"s1\"],"
                + "\"tagId\":[\"tg1\"],\"isPrivate\":true,\"pictureURLs\":\"" + m.pictureURL + "\",\"pictureThumbnailURLs\":\"" + m.pictureThumbnailURL + "\"}")).execute();
        // its edit, as the detail's menu opens it, changes the text alone
        ActivityController<MomentEditActivity> edit = Robolectric.buildActivity(MomentEditActivity.class, new Intent(app, MomentEditActivity.class)
                .putExtra("moment", moment("m1")).putExtra("class", c).putExtra("index", 0)).setup();
        // The edit screen loads the moment and the students asynchronously, so the test waits the
        // same way newMoment does.
        idleUntil(() -> edit.get().findViewById(R.id.et_caption) != null && ((ListView) edit.get().findViewById(R.id.lv_students)).getCount() > 0);
        ((EditText) edit.get().findViewById(R.id.et_caption)).setText("A block tower taller than Lucas");
        Thread.sleep(1000); // a tap a second after the picker's, as FastUtil lets through
        edit.get().findViewById(R.id.toolbar_submit).performClick();
        // idle lets the submit queue the edit before the broadcast starts the upload. The service
        // created earlier is still running to send it.
        idle();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> "A block tower taller than Lucas".equals(moment("m1").momentCaption));
        Moment m1 = moment("m1");
        // The caption-only edit must leave the pictures, tag, privacy and child that the
        // server-side edit set.
        assertEquals(m.pictureURL, m1.pictureURL);
        assertEquals("Outdoor play", m1.childfolioMomentTags.get(0).tagName);
        assertTrue(m1.isPrivate);
        assertEquals("s1", m1.childFolioMomentChildren.get(0).childID);
        // these leave EventBus, which outlives the test
        service.destroy();
        edit.destroy();
    }

    /** A new moment's editor for Sunflowers, as the studio class picker opens it. */
    private MomentEditActivity newMoment() throws Exception {
        signIn();
        // The current class is fetched from the server, so the editor sees the class data the app
        // would have.
        CacheUtils.setCurrentClass(RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject);
        ClassForMenu c = new ClassForMenu();
        c.classId = "c1";
        c.frameworkID = "fw1";
        // The extras match those of the studio class picker, with isAddMoment set for a new
        // moment.
        MomentEditActivity screen = start(MomentEditActivity.class, new Intent(CFApplication.getApplication(), MomentEditActivity.class)
                .putExtra("masterId", "").putExtra("isAddMoment", true).putExtra("class", c));
        idleUntil(() -> screen.findViewById(R.id.et_caption) != null && ((ListView) screen.findViewById(R.id.lv_students)).getCount() > 0);
        return screen;
    }

    @Test
    public void refusedDraftAndSubmitTapsLeaveNoLoadingAndTheFixedMomentIsSubmittedNotDrafted() throws Exception {
        MomentEditActivity screen = newMoment();
        // With no caption and no student, both the draft tap and the submit tap must be refused.
        screen.findViewById(R.id.toolbar_draft).performClick();
        Thread.sleep(1000); // a tap a second later, as FastUtil lets through
        screen.findViewById(R.id.toolbar_submit).performClick();
        idle();
        assertEquals(screen.getString(R.string.str_add_moment_no_input), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Every dialog that was shown is checked, so a loading dialog left open by either refused
        // tap fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof LoadingDialog && d.isShowing());

        ((EditText) screen.findViewById(R.id.et_caption)).setText("Counted to twenty");
        ((ListView) screen.findViewById(R.id.lv_students)).performItemClick(null, 0, 0);
        Thread.sleep(1000);
        screen.findViewById(R.id.toolbar_submit).performClick();
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() != null);
        // A submit that succeeds after a refused draft tap must not leave the queued moment marked
        // as a draft.
        assertFalse(CacheUtils.getAllMomentEditRequest().get(0).isDraft);
    }

    @Test
    public void theSkillPagesDoneWithNoStudentTickedReturnsToTheDetailWithItsDraftButton() throws Exception {
        MomentEditActivity screen = newMoment();
        screen.findViewById(R.id.tv_skills).performClick();
        idleUntil(() -> screen.findViewById(R.id.lv_skills) != null);
        // With no student ticked, Done must still return to the editor instead of staying on the
        // skill page.
        screen.findViewById(R.id.toolbar_done).performClick();
        idleUntil(() -> screen.findViewById(R.id.tv_skills) != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_draft).getVisibility());
    }

    /** The Photos row's tap: the picker's list of the device's pictures. */
    private static ListView openPicker(MomentEditActivity screen) {
        screen.findViewById(R.id.tv_photos).performClick();
        // The picker's list is taken as the first child of the first child of the dialog's content
        // view, so this lookup depends on the dialog's layout.
        return (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }
}
