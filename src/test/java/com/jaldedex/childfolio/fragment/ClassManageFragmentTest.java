/*
 * Exercises the class-management page that the teacher opens from the drawer for class c1, and the
 * screens that lead from it. The tests check settings, people lists, permission switches, class
 * groups, tags, renaming, the QR code and archiving. They check results both on screen and in
 * server.store, whose JSON objects are live, so idleUntil can poll them for a change. The helpers
 * click and take the next started activity, search a view tree for the first view of a type, and
 * fetch the latest dialog. One test changes the seed's Disable flag and sets it back afterwards.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.FrameWorkDescriptionActivity;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.QRScannerActivity;
import com.jaldedex.childfolio.activity.child.ChildListActivity;
import com.jaldedex.childfolio.activity.StudentsOrParentsSettingActivity;
import com.jaldedex.childfolio.activity.TagEditActivity;
import com.jaldedex.childfolio.activity.TagManageActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The class-management page from the drawer, and the screens it leads to, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class ClassManageFragmentTest extends ServerTest {
    /** Signs in as the seed teacher, opens the main screen and, from the drawer, the current class's management. */
    private ClassManageFragment openFromDrawer() throws Exception {
        // Signs in again on each call, so a second call opens a fresh page whose values come from
        // the server.
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        SpHandler sp = SpHandler.getInstance(app);
        sp.putString(SpHandler.class_id, "c1");
        TeacherMainNewActivity main = start(TeacherMainNewActivity.class, new Intent(app, TeacherMainNewActivity.class));
        // The drawer item can only be clicked once the menu has a current class.
        idleUntil(() -> main.mMainMenu.getCurrentMenu() != null);
        main.findViewById(R.id.ll_main_menu_manage_class).performClick();
        idle();
        ClassManageFragment page = (ClassManageFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ClassManageFragment.class.getName());
        // Waits for the students, the parents' adapter, and the students' like switch, which is
        // checked only once the class settings have arrived.
        idleUntil(() -> page.mManageStudentLV.getCount() > 0 && page.mManageParentLV.getAdapter() != null
                && page.mManageClsStuLike.isChecked());
        return page;
    }

    /**
     * Returns null when the click started nothing; Robolectric's getNextStartedActivity removes
     * the intent it returns, so each started intent is read once.
     */
    private static Intent next(View clicked) {
        clicked.performClick();
        idle();
        return shadowOf(CFApplication.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first and in child order, with the root itself checked first; it returns the first
     * match, or null when the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AlertDialog dialog() {
        // Assumes the latest dialog is an AlertDialog; any other kind fails the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private JsonArray groups() {
        // The groups of c1 as stored for the seed teacher.
        return server.store.classOf(server.store.user("teacher@example.com"), "c1").getAsJsonArray("childfolio_classgroups");
    }

    @Test
    public void theDrawerOpensTheClassWithItsSettingsAndPeople() throws Exception {
        ClassManageFragment page = openFromDrawer();
        assertEquals("Sunflowers", page.mToolbarClassName.getText().toString());
        assertEquals("Sunflowers", page.mManageClsName.getText().toString());
        assertEquals("Pre-K", page.mManageClsGradeTip.getText().toString());
        assertEquals("Sunny Days School", page.mManageClsSchoolTip.getText().toString());
        assertEquals("Early Learning Outcomes", page.mManageClsFrameworkTip.getText().toString());
        assertEquals("1", page.mManageClsGroupTip.getText().toString());
        assertTrue(page.mManageClsRatActiveTip.getText().toString().contains("Autumn"));

        // The teacher tab swaps the teacher container in and the class container out.
        page.mTeacherRadioBtn.performClick();
        idle();
        assertEquals(View.VISIBLE, page.mManageTeacherContainer.getVisibility());
        assertEquals(View.GONE, page.mManageClassContainer.getVisibility());
        assertTrue(page.mManageTeacherLV.getItemAtPosition(0).toString().startsWith("Anna Lee"));
        assertEquals(1, page.mObserverRv.getAdapter().getItemCount());
        // the active students only (Noah is disabled), then the row that adds one
        assertEquals(3, page.mManageStudentLV.getCount());
        assertEquals("Lucas Garcia", page.mManageStudentLV.getItemAtPosition(0));
        assertEquals(1, page.mManageParentLV.getAdapter().getItemCount());

        // another class picked in the drawer shows on the page
        ListView drawer = page.getActivity().findViewById(R.id.lv_main_menu);
        // Item 1 is the second class; it has two list entries and no parents, and item 0 then
        // switches back.
        drawer.performItemClick(null, 1, 1);
        idleUntil(() -> "Rainbows".equals(page.mToolbarClassName.getText().toString()) && page.mManageStudentLV.getCount() == 2
                && page.mManageParentLV.getAdapter().getItemCount() == 0);
        drawer.performItemClick(null, 0, 0);
        idleUntil(() -> "Sunflowers".equals(page.mToolbarClassName.getText().toString()));

        // the framework row shows the class's framework
        Intent framework = next(page.getView().findViewById(R.id.ll_manage_class_framework));
        FrameWorkDescriptionActivity description = start(FrameWorkDescriptionActivity.class, framework);
        assertEquals("Early Learning Outcomes", ((TextView) description.findViewById(R.id.toolbar_name)).getText().toString());
        assertEquals("Skills from birth to five", ((TextView) description.findViewById(R.id.tv_framework_destription)).getText().toString());
    }

    @Test
    public void aParentPermissionSwitchedOffIsSavedAndShowsAgain() throws Exception {
        ClassManageFragment page = openFromDrawer();
        // Built with an ActivityController so the test can take the screen through pause, stop and
        // destroy before it checks the server.
        Intent settings = next(page.getView().findViewById(R.id.ll_manage_parent_setting));
        ActivityController<StudentsOrParentsSettingActivity> screen = Robolectric.buildActivity(StudentsOrParentsSettingActivity.class, settings).setup();
        StudentsOrParentsSettingActivity activity = screen.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting_parents).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_setting_students).getVisibility());
        Switch like = activity.findViewById(R.id.switch_manage_class_prt_like);
        assertTrue(like.isChecked());
        like.performClick();
        screen.pause().stop().destroy();

        JsonObject config = server.store.classConfig("c1");
        // Only the parents' like flag changes, and the comment flag keeps its value.
        idleUntil(() -> !config.get("PARENTS_MOMENT_LIKE").getAsBoolean());
        assertTrue(config.get("PARENTS_MOMENT_COMMENT").getAsBoolean());
        // The switch on the page follows the change made on the other screen.
        assertFalse(page.mManageClsPrtLike.isChecked());

        ClassManageFragment again = openFromDrawer();
        assertFalse(again.mManageClsPrtLike.isChecked());
        assertTrue(again.mManageClsPrtComment.isChecked());

        // a switch on the page itself is saved too
        again.mManageTagShare.performClick();
        idleUntil(() -> config.get("STUDENTS_ACCESS_TAG_FOLDER").getAsBoolean());
    }

    @Test
    public void aGroupOfTwoStudentsIsCreatedListedAndRemoved() throws Exception {
        ClassManageFragment page = openFromDrawer();
        page.getView().findViewById(R.id.ll_manage_class_cls_group).performClick();
        idle();
        // The first dialog lists groups as name and student count; its positive button opens the
        // create dialog.
        assertEquals("Readers (1 students)", dialog().getListView().getItemAtPosition(0));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // without students the server refuses the group
        AlertDialog create = dialog();
        // The create dialog's name field is found by searching its window's view tree.
        find(create.getWindow().getDecorView(), EditText.class).setText("Painters");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "A group needs a name and at least one student.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, groups().size());

        page.getView().findViewById(R.id.ll_manage_class_cls_group).performClick();
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        create = dialog();
        find(create.getWindow().getDecorView(), EditText.class).setText("Painters");
        // Items 0 and 1 tick two students, and the group count goes from 1 to 2.
        create.getListView().performItemClick(null, 0, 0);
        create.getListView().performItemClick(null, 1, 1);
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "2".equals(page.mManageClsGroupTip.getText().toString()));
        JsonObject painters = groups().get(1).getAsJsonObject();
        assertEquals("Painters", painters.get("ClassGroupName").getAsString());
        assertEquals(2, painters.getAsJsonArray("childfolio_classgroupchildren").size());

        page.getView().findViewById(R.id.ll_manage_class_cls_group).performClick();
        idle();
        ListView listed = dialog().getListView();
        assertEquals("Painters (2 students)", listed.getItemAtPosition(1));
        // Selecting the second group and confirming deletes it, so the count returns to 1.
        listed.performItemClick(null, 1, 1);
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "1".equals(page.mManageClsGroupTip.getText().toString()));
        assertEquals(1, groups().size());
    }

    @Test
    public void aTagAddedInAFolderShowsInTheClassTags() throws Exception {
        ClassManageFragment page = openFromDrawer();
        Intent manage = next(page.getView().findViewById(R.id.ll_manage_class_tag_manage_tag));
        TagManageActivity tags = start(TagManageActivity.class, manage);
        ExpandableListView list = tags.findViewById(R.id.elv_tag_manage_list);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Three children are the two tags plus the add row.
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
        // Expanded and idled before getChildView is called.
        list.expandGroup(0);
        idle();

        // the add row (after the two tags) opens the editor for the folder
        View addRow = list.getExpandableListAdapter().getChildView(0, 2, true, null, list);
        Intent edit = next(addRow);
        assertEquals(TagEditActivity.class.getName(), edit.getComponent().getClassName());
        TagEditActivity editor = start(TagEditActivity.class, edit);
        ((EditText) editor.findViewById(R.id.et_tag_name)).setText("Music");
        editor.findViewById(R.id.tv_tag_save).performClick();
        // Saving finishes the editor with RESULT_OK.
        idleUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The editor's result is handed to the tag list by hand, after which the folder reloads to
        // three tags plus the add row.
        tags.onActivityResult(7777, Activity.RESULT_OK, null);
        idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 4);
        // sorted by name: Art, Music, Outdoor play
        assertEquals("Music", ((com.jaldedex.childfolio.net.pojo.tag.Tag) list.getExpandableListAdapter().getChild(0, 1)).tagName);

        // the moment filter offers it among the class's tags
        MomentFilterDialog filter = new MomentFilterDialog(tags, "c1", "fw1", R.style.MyDialog,
                (onlyMe, creator, isDraft, isShared, isRated, start, end, skills, tagIds, ratingPeriodId) -> { });
        filter.show(null, null, null, null, null, null, new HashMap<>(), new HashMap<>(), null, null);
        ExpandableListView offered = filter.findViewById(R.id.elv_tags);
        idleUntil(() -> offered.getExpandableListAdapter() != null && offered.getExpandableListAdapter().getChildrenCount(0) == 3);
        assertEquals("Music", ((com.jaldedex.childfolio.net.pojo.tag.Tag) offered.getExpandableListAdapter().getChild(0, 1)).tagName);

        // renaming to a name the folder has is refused; deleting removes it
        View musicRow = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        TagEditActivity rename = start(TagEditActivity.class, next(musicRow));
        ((EditText) rename.findViewById(R.id.et_tag_name)).setText("art");
        rename.findViewById(R.id.tv_tag_save).performClick();
        idleUntil(() -> "The folder already has this tag.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rename.isFinishing());
        rename.findViewById(R.id.tv_tag_delete).performClick();
        idleUntil(rename::isFinishing);
        // Deleting Music leaves the folder with two tags on the server.
        assertEquals(2, server.store.tagFoldersOf("c1").get(0).getAsJsonArray("childfolio_tags").size());
    }

    @Test
    public void theClassIsRenamedShowsItsQrCodeAndIsArchived() throws Exception {
        ClassManageFragment page = openFromDrawer();
        JsonObject c1 = server.store.classOf(server.store.user("teacher@example.com"), "c1");
        // The new name is typed, then the page background is clicked; the name then shows in the
        // drawer's first item, in the stored ClassName and in the toolbar.
        page.mManageClsName.setText("Sunflowers A");
        page.getView().findViewById(R.id.main_background_layout).performClick();
        TeacherMainNewActivity main = (TeacherMainNewActivity) page.getActivity();
        ListView drawer = main.findViewById(R.id.lv_main_menu);
        idleUntil(() -> "Sunflowers A".equals(drawer.getItemAtPosition(0)));
        assertEquals("Sunflowers A", c1.get("ClassName").getAsString());
        assertEquals("Sunflowers A", page.mToolbarClassName.getText().toString());

        page.getView().findViewById(R.id.ll_manage_class_qr_code).performClick();
        idle();
        // The QR dialog's custom area holds an image view with a drawable.
        assertTrue(find(dialog().findViewById(android.R.id.custom), ImageView.class).getDrawable() != null);
        dialog().dismiss();

        page.getView().findViewById(R.id.tv_manage_class_archive).performClick();
        idle();
        // Confirming the archive removes the page, sets Disable to "true" and leaves c2 as the
        // only and current class.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(ClassManageFragment.class.getName()) == null);
        assertEquals("true", c1.get("Disable").getAsString());
        // the drawer leaves it out: Rainbows alone, current
        idleUntil(() -> drawer.getCount() == 1 && "c2".equals(main.mMainMenu.getCurrentMenu().classId));
        c1.addProperty("Disable", "false"); // as the seed has it, for the other tests
    }

    @Test
    public void theClassQrCodeScannedWithTheStudentButtonListsTheClassStudents() throws Exception {
        ClassManageFragment page = openFromDrawer();
        page.getView().findViewById(R.id.ll_manage_class_qr_code).performClick();
        idle();
        // The QR bitmap's pixels go through ZXing's luminance source, hybrid binarizer and
        // MultiFormatReader to get back the text encoded in the code.
        Bitmap code = ((BitmapDrawable) find(dialog().findViewById(android.R.id.custom), ImageView.class).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String content = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        // the student's device, where no one is signed in
        page.getActivity().findViewById(R.id.tv_main_menu_logout).performClick();
        shadowOf(CFApplication.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = start(LoginActivity.class, new Intent(CFApplication.getApplication(), LoginActivity.class));
        // The student button starts the QR scanner.
        assertEquals(QRScannerActivity.class.getName(), next(login.findViewById(R.id.btn_student)).getComponent().getClassName());
        // The scan result is handed straight to the login fragment in the form that
        // IntentIntegrator reads: its request code, and an intent with SCAN_RESULT and
        // SCAN_RESULT_FORMAT extras.
        login.getSupportFragmentManager().findFragmentById(R.id.fl_login).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", content).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        idle();
        ChildListActivity list = start(ChildListActivity.class, shadowOf(login).getNextStartedActivity());
        ListView students = list.findViewById(R.id.lv_child_list);
        // The scanned class's two active students are listed, which matches the management page's
        // three entries minus the add row.
        idleUntil(() -> students.getCount() == 2);
    }
}
