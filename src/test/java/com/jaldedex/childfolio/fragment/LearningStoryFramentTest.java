/*
 * Tests the Story page from the moments tab, hosted in a bare FragmentActivity rather than the
 * main screen. openTheStoryPage signs in, fetches class c1 from the server and hands it to the
 * fragment in the tab's order, setClass, then classForMenu, then refreshWeb, keeping the page's
 * WebView. Each test sends bridge requests through call and reads the replies back as evaluated
 * JavaScript. When a request opens another screen, the test follows it by replaying the intent the
 * host started. close destroys the host after each test.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.MomentAddStudentListActivity;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.StoryWebActivity;
import com.jaldedex.childfolio.activity.TakeCameraActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The moments tab's Story page, set up as the tab sets it up (the class from the server), and its bridges. */
@RunWith(AppTestRunner.class)
public class LearningStoryFramentTest extends ServerTest {
    /**
     * The sign-in token, which the getUser reply must carry unchanged.
     */
    private String token;
    /**
     * Kept so a test can pause and resume the host and close can destroy it.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private LearningStoryFrament story;
    private WebView web;

    @Before
    public void openTheStoryPage() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        token = login.token;
        // The class comes synchronously through the app's own Retrofit service, so the fragment
        // gets the object a real server reply would give.
        Class sunflowers = RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject;
        ClassForMenu menu = new ClassForMenu();
        menu.classId = "c1";
        menu.frameworkID = "fw1";
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        story = new LearningStoryFrament();
        // commitNow attaches the fragment and creates its view immediately, so the setup calls
        // below run on a created fragment and getView is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, story).commitNow();
        story.setClass(sunflowers, "c1");
        story.classForMenu(menu);
        // refreshWeb loads the page; the WebView is the first child of the webview container, and
        // that child is what the tests drive.
        story.refreshWeb();
        web = (WebView) ((ViewGroup) story.getView().findViewById(R.id.webview)).getChildAt(0);
    }

    /** The page leaves EventBus with the fragment. */
    @After
    public void close() {
        controller.destroy();
    }

    private String call(String url) {
        return call(web, url);
    }

    @Test
    public void thePageGetsTheTeacherTheStudentsAndTheRatedSkillsPickedForTheStory() throws Exception {
        assertEquals("file:///android_asset/learningstory/index.html", shadowOf(web).getLastLoadedUrl());
        String user = call("jsbridge://1/getUser");
        // The user reply pairs the sign-in token with the teacher's first name, answered at once
        // under callback 1.
        assertTrue(user, user.contains("\"token\":\"" + token + "\",\"first_name\":\"Anna\"") && user.endsWith("callbackId:1})"));

        call("jsbridge://2/getStudents");
        // getStudents opens the student picker; ticking row 0 sends that student's id, s1, to the
        // page under callback 2.
        Intent pick = shadowOf(host).getNextStartedActivity();
        MomentAddStudentListActivity picker = Robolectric.buildActivity(MomentAddStudentListActivity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.lv_class_list)).setItemChecked(0, true);
        picker.findViewById(R.id.tv_done).performClick();
        assertEquals("JSBridge.receiveMessage({bridgeName:'getStudents',data:[\"s1\"],callbackId:2})", shadowOf(web).getLastEvaluatedJavascript());

        call("jsbridge://3/getSkills");
        ActivityController<MomentEditActivity> skillsPage = Robolectric.buildActivity(MomentEditActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        MomentEditActivity editor = skillsPage.get();
        // The skills list only appears after its data loads, so the test waits until the view
        // exists.
        idleUntil(() -> editor.findViewById(R.id.lv_skills) != null);
        ExpandableListView skills = editor.findViewById(R.id.lv_skills);
        skills.expandGroup(0);
        // With group 0 expanded, flat position 2 is the group's second child, because 0 is the
        // header and 1 the first child; the clicked view is built from the adapter for that child.
        skills.performItemClick(skills.getExpandableListAdapter().getChildView(0, 1, true, null, skills), 2, 0);
        editor.findViewById(R.id.toolbar_submit).performClick();
        // the phone's submit on the skills page: the skill rated for the story's student
        assertEquals("JSBridge.receiveMessage({bridgeName:'getSkills',data:[{\"SkillId\":\"sk1\",\"ChildId\":\"s1\",\"RatingGuideId\":\"rg2\"}],callbackId:3})",
                shadowOf(web).getLastEvaluatedJavascript());
        skillsPage.destroy(); // it leaves EventBus, which outlives the test
        // the page asks its mode: the string 'add'
        assertTrue(call("jsbridge://4/getMode").matches("JSBridge\\.receiveMessage\\(\\{bridgeName:'getMode',data:(['\"])add\\1,callbackId:4\\}\\)"));
    }

    @Test
    public void theToolbarsStudentNarrowsTheFilterTagsArePickedAndAStoryOpensInAWindowThatReloadsThePageWhenClosed() throws Exception {
        // The starting reload count, so the student change and the later resume can each be
        // counted as one reload.
        int reloads = shadowOf(web).getReloadInvocations();
        story.getView().findViewById(R.id.selectStudent).performClick();
        MomentClassListActivity classList = Robolectric.buildActivity(MomentClassListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView students = classList.findViewById(R.id.lv_class_list);
        // Ticking the second-to-last row picks Lucas, whose name then shows in the toolbar, and
        // the page reloads once.
        students.setItemChecked(students.getCount() - 2, true);
        classList.findViewById(R.id.tv_done).performClick();
        assertEquals("Lucas", ((TextView) story.getView().findViewById(R.id.select_student)).getText().toString());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        String filter = call("jsbridge://4/getFilter");
        // The filter now carries the class and the student picked above, id s1, under callback 4.
        assertTrue(filter, filter.contains("\"classId\":\"c1\",\"childId\":[\"s1\"]") && filter.endsWith("callbackId:4})"));

        call("jsbridge://7/getTags");
        // getTags shows a dialog; in its content root, child 0's first child holds the tag folders
        // and child 1 is the confirm control.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup folders = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The folders load after the dialog opens, so the test waits until a second row exists to
        // tick.
        idleUntil(() -> folders.getChildCount() > 1);
        ((CheckBox) folders.getChildAt(1)).setChecked(true);
        root.getChildAt(1).performClick();
        String tags = shadowOf(web).getLastEvaluatedJavascript();
        // Only one row is ticked, so the reply is an array with one tg id.
        assertTrue(tags, tags.matches("JSBridge.receiveMessage\\(\\{bridgeName:'getTags',data:\\[\"tg\\d+\"\\],callbackId:7}\\)"));

        call("jsbridge://5/openNewWindow?url=/story/st1");
        Intent window = shadowOf(host).getNextStartedActivity();
        assertEquals(StoryWebActivity.class.getName(), window.getComponent().getClassName());
        // The new window receives the whole bridge URL as its url extra, and the ClassForMenu that
        // names class c1.
        assertEquals("jsbridge://5/openNewWindow?url=/story/st1", window.getStringExtra("url"));
        assertEquals("c1", ((ClassForMenu) window.getSerializableExtra("class")).classId);
        // the story's window closed: the page reloads when the tab shows again
        EventBus.getDefault().post(new WebRefreshEvent(true));
        controller.pause().resume();
        // Two reloads since the start: one from the student change and one from this resume.
        assertEquals(reloads + 2, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aCommentAndAPicturePickedFromTheDeviceReachThePageThePictureThroughTheObjectStore() throws Exception {
        call("jsbridge://5/getComment");
        ((EditText) story.getView().findViewById(R.id.et_message)).setText("Shared the blocks");
        // Idling drains the work posted by setting the text before send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        story.getView().findViewById(R.id.btn_send).performClick();
        assertEquals("JSBridge.receiveMessage({bridgeName:'getComment',data:{\"text\":\"Shared the blocks\"},callbackId:5})",
                shadowOf(web).getLastEvaluatedJavascript());

        File file = devicePicture("blocks.jpg");
        idle(); // the app reloads the device's pictures

        // getPicture first shows a popup of sources; row 0 opens the media dialog, whose list is
        // child 0 and whose confirm button is child 1 of the content root.
        call("jsbridge://6/getPicture");
        ((ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ViewGroup media = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) media.getChildAt(0)).performItemClick(null, 0, 0);
        media.getChildAt(1).performClick();
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("getPicture"));
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.endsWith(",callbackId:6})"));
        for (String key : new String[]{"pictureURLs", "pictureThumbnailURLs"}) {
            // Each URL is taken as the text after its key up to the next comma and fetched from
            // the test server; a 200 shows the upload reached the object store.
            String url = reply.split("\"" + key + "\":\"")[1].split(",")[0];
            assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
        // the picker still lists the device's picture, not the upload's copy
        call("jsbridge://7/getPicture");
        ((ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ViewGroup again = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(file.getName(), ((ListView) again.getChildAt(0)).getItemAtPosition(0));
    }

    @Test
    public void thePagesCameraTakesAPhotoThatThePageGetsThroughTheObjectStore() throws Exception {
        call("jsbridge://8/takePhoto");
        // takePhoto starts the camera for a result, and the recorded intent is replayed through
        // start to build the camera screen.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        TakeCameraActivity camera = start(TakeCameraActivity.class, open);
        camera.findViewById(R.id.take_photo).performClick();
        idle();
        // The camera must finish with RESULT_OK; its result intent is then delivered to the host
        // by hand, as the system does when the camera returns.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(host).receiveResult(open, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // The upload runs after the result and nothing may have been evaluated before it, so
        // String.valueOf keeps the wait from throwing on a null script.
        idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'takePhoto'"));
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.endsWith(",callbackId:8})"));
        String url = reply.split("\"pictureURLs\":\"")[1].split(",")[0];
        assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

}
