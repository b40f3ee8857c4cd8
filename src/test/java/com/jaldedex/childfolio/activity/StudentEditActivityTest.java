/*
 * Drives the students tab of class management and the student edit screen under Robolectric, then
 * checks what the test server stored. openStudents signs in, saves c1 as the current class, opens
 * the teacher main screen on class management and waits for the student list. tapRow opens
 * StudentEditActivity from a row, and chooseHeader walks the three-choice avatar menu. child() and
 * avatar() read back the stored student and its image. The tests cover adding a student with an
 * animal avatar, editing with a cropped gallery photo after a blank name is refused, and passing a
 * content uri to the cropper.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.fragment.ClassManageFragment;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.SpHandler;
import com.yalantis.ucrop.UCropActivity;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding and editing a class's students from the class-management students tab, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class StudentEditActivityTest extends ServerTest {
    /** Signs in as the seed teacher and opens Sunflowers' management on its students tab. */
    private ClassManageFragment openStudents() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        SpHandler sp = SpHandler.getInstance(app);
        // c1 is saved as the current class id in SpHandler before the main screen starts.
        sp.putString(SpHandler.class_id, "c1");
        TeacherMainNewActivity main = start(TeacherMainNewActivity.class, new Intent(app, TeacherMainNewActivity.class));
        // Waits until the main menu has a current menu before tapping the manage entry.
        idleUntil(() -> main.mMainMenu.getCurrentMenu() != null);
        main.findViewById(R.id.ll_main_menu_manage_class).performClick();
        idle();
        // The fragment is found by using its class name as the tag.
        ClassManageFragment page = (ClassManageFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ClassManageFragment.class.getName());
        // Waits until the list view exists and has rows, so each test starts from a loaded list.
        idleUntil(() -> page.getView().findViewById(R.id.lv_manage_student_list) instanceof ListView
                && ((ListView) page.getView().findViewById(R.id.lv_manage_student_list)).getCount() > 0);
        page.getView().findViewById(R.id.rb_student_tab).performClick();
        return page;
    }

    private static ListView students(ClassManageFragment page) {
        return page.getView().findViewById(R.id.lv_manage_student_list);
    }

    /** Taps the row and opens the screen it starts. */
    private StudentEditActivity tapRow(ClassManageFragment page, int position) {
        // The view argument is null; only the position and id are passed. The started Intent is
        // recorded on the application's shadow, not an activity's.
        students(page).performItemClick(null, position, position);
        Intent intent = shadowOf(CFApplication.getApplication()).getNextStartedActivity();
        return start(StudentEditActivity.class, intent);
    }

    /** The header's menu (a popup list), then the given choice. */
    private static void chooseHeader(StudentEditActivity screen, int choice) {
        screen.findViewById(R.id.icon_header).performClick();
        idle();
        ListView menu = (ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView();
        // The menu must have exactly three choices. The tests use 0 for the gallery and 2 for the
        // animal grid.
        assertEquals(3, menu.getCount());
        menu.performItemClick(null, choice, choice);
        idle();
    }

    /** The student of Sunflowers with this first name on the server, else null. */
    private static JsonObject child(String firstName) {
        // Scans class c1 of the seed teacher and returns the first child whose FirstName matches
        // exactly. There is no trimming, so a blank name matches only a blank stored name.
        for (com.google.gson.JsonElement k : server.store.classOf(server.store.user("teacher@example.com"), "c1")
                .getAsJsonArray("childfolio_classchildren")) {
            JsonObject member = k.getAsJsonObject().getAsJsonObject("fam_member");
            if (firstName.equals(member.get("FirstName").getAsString())) return k.getAsJsonObject();
        }
        return null;
    }

    /** The avatar the server serves for the student. */
    private static BufferedImage avatar(JsonObject child) throws Exception {
        // The avatar URL is the first entry of fam_memberfields. The image is fetched and decoded
        // with ImageIO so its size can be checked.
        String url = child.getAsJsonObject("fam_member").getAsJsonArray("fam_memberfields").get(0).getAsJsonObject()
                .get("DataValue").getAsString();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return ImageIO.read(new ByteArrayInputStream(in.readAllBytes()));
        }
    }

    @Test
    public void aStudentAddedWithAnAnimalShowsInTheClassAndTheMomentsStudentPicker() throws Exception {
        ClassManageFragment page = openStudents();
        int rows = students(page).getCount();
        // the last row adds a student
        assertEquals("+ Add a student", students(page).getItemAtPosition(rows - 1));
        // Tapping the last row opens an empty edit screen.
        StudentEditActivity screen = tapRow(page, rows - 1);
        ((EditText) screen.findViewById(R.id.et_first_name)).setText("Mia");
        ((EditText) screen.findViewById(R.id.et_last_name)).setText("Chen");
        chooseHeader(screen, 2);
        // The animal dialog's content holds the grid as its first child, with 24 animals.
        GridView animals = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(24, animals.getCount());
        animals.performItemClick(null, 4, 4);
        screen.findViewById(R.id.toolbar_submit).performClick();

        idleUntil(screen::isFinishing);
        JsonObject mia = child("Mia");
        assertEquals("Chen", mia.getAsJsonObject("fam_member").get("LastName").getAsString());
        // The stored animal image is 48 pixels wide.
        assertEquals(48, avatar(mia).getWidth());
        // the event reloads the students tab
        idleUntil(() -> students(page).getCount() == rows + 1);
        assertEquals("Mia Chen", students(page).getItemAtPosition(rows - 1));

        // the moments list's student picker shows the class as the server gives it
        Intent picker = new Intent(CFApplication.getApplication(), MomentClassListActivity.class)
                .putExtra("classObject", RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject)
                .putExtra("mSelectedChilds", new ArrayList<>()).putExtra("isStory", false);
        ListView pick = start(MomentClassListActivity.class, picker).findViewById(R.id.lv_class_list);
        boolean listed = false;
        // Any row whose text contains the new first name counts as listed.
        for (int i = 0; i < pick.getCount(); i++) listed |= pick.getItemAtPosition(i).toString().contains("Mia");
        assertTrue(listed);
    }

    @Test
    public void aStudentEditedWithAGalleryPhotoGetsItCroppedSquareAndAnEmptyNameIsRefused() throws Exception {
        ClassManageFragment page = openStudents();
        StudentEditActivity screen = tapRow(page, 0);
        // Row 0 opens in edit mode with the existing student's first name filled in.
        assertEquals("Edit student", ((android.widget.TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        EditText first = screen.findViewById(R.id.et_first_name);
        assertEquals("Lucas", first.getText().toString());

        // an empty name is refused and nothing is sent
        first.setText("  ");
        screen.findViewById(R.id.toolbar_submit).performClick();
        idle();
        assertEquals("Please enter the first and last name.", ShadowToast.getTextOfLatestToast());
        // No stored child has the blank name, which shows the save was not sent.
        assertNull(child("  "));

        // a 300 x 200 picture from the gallery, cropped to its centred 200 x 200 square
        File picture = new File(screen.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chooseHeader(screen, 0);
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The gallery choice asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick result makes the screen launch the cropper. The cropper is run for real with
        // setup(), and its result is fed back to the screen.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        // In this run the cropper finishes with RESULT_OK without any user input.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper.get()).getResultIntent());

        first.setText("Luke");
        screen.findViewById(R.id.toolbar_submit).performClick();
        idleUntil(screen::isFinishing);
        JsonObject luke = child("Luke");
        assertNotNull(luke);
        // The child id stays s1, so the existing record was updated and no new child was added.
        assertEquals("s1", luke.get("ChildId").getAsString());
        BufferedImage image = avatar(luke);
        assertEquals(200, image.getWidth());
        assertEquals(200, image.getHeight());
        // The first row of the list changes to the new full name after the save.
        idleUntil(() -> "Luke Garcia".equals(students(page).getItemAtPosition(0)));
    }

    @Test
    public void aGalleryPictureWithNoFilePathGoesToTheCropperAsItsOwnUri() throws Exception {
        StudentEditActivity screen = tapRow(openStudents(), 0);
        chooseHeader(screen, 0);
        ShadowActivity shadow = shadowOf(screen);
        Uri picture = galleryPicture("sandpit.png");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The content uri reaches the cropper unchanged under UCrop's input-uri extra key.
        assertEquals(picture, shadow.getNextStartedActivityForResult().intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }
}
