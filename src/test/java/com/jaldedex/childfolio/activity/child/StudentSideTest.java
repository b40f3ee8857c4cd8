/*
 * Covers the student side of the app on Robolectric against the test server: signing in by
 * scanning a QR code, picking a student from the class list, registering, signing in by e-mail,
 * and the student's main screens. Scan results are delivered by hand to the login fragment's
 * onActivityResult, and each screen is then built from the Intent it was started with. Network
 * answers arrive on other threads, so await keeps idling the main looper until a condition gives a
 * non-null value or 10 seconds pass. The class config in the server's store is changed for one
 * test and set back after each one.
 */
package com.jaldedex.childfolio.activity.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.activity.QRScannerActivity;
import com.jaldedex.childfolio.fragment.child.ChildLoginWithEmailFragment;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The student side: QR sign-in from the class list, registration and e-mail sign-in, the student's main screens. */
@RunWith(AppTestRunner.class)
public class StudentSideTest extends ServerTest {
    /** The login screen asks for the phone state unless the app holds it, as an installed app does. */
    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Sunflowers' settings as the seed has them. */
    @After
    public void seedSettings() {
        // Sets STUDENTS_ACCESS_TAG_FOLDER back to false after every test, so a test that turns it
        // on leaves no trace.
        server.store.classConfig("c1").addProperty("STUDENTS_ACCESS_TAG_FOLDER", false);
    }

    @Test
    public void aScannedClassCodeListsItsStudentsAndTheChosenOneSeesItsMoments() throws Exception {
        // This test turns on the tag folder for students of c1, so the toolbar's tags entry is
        // offered below.
        server.store.classConfig("c1").addProperty("STUDENTS_ACCESS_TAG_FOLDER", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The scanned content "t1&c1" names the teacher and class that the list screen loads.
        Intent next = scan(login, "t1&c1");
        assertEquals(ChildListActivity.class.getName(), next.getComponent().getClassName());

        ChildListActivity list = Robolectric.buildActivity(ChildListActivity.class, next).setup().get();
        ListView students = list.findViewById(R.id.lv_child_list);
        // await only stops on a non-null value, so the condition returns null while the list is
        // still empty.
        await(() -> students.getCount() > 0 ? true : null);
        // Noah is disabled in the class
        assertEquals(2, students.getCount());
        students.performItemClick(students.getAdapter().getView(0, null, students), 0, 0);
        Intent main = await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(ChildMainFromListActivity.class.getName(), main.getComponent().getClassName());
        // Choosing a student finishes the login screen as well, and stores that student's user_id.
        assertTrue(login.isFinishing());
        assertEquals("000000", SpHandler.getInstance(list).getString("user_id"));

        ChildMainFromListActivity child = Robolectric.buildActivity(ChildMainFromListActivity.class, main).setup().get();
        assertEquals("Lucas Garcia", ((TextView) child.findViewById(R.id.tv_main_menu_name)).getText().toString());
        RecyclerView moments = child.findViewById(R.id.rv_child_moments);
        // The moments come from the server; the wait ends at the first item, and the count is
        // checked after it.
        await(() -> moments.getAdapter().getItemCount() > 0 ? true : null);
        // Lucas's seven approved moments in Sunflowers, and none of Emma's
        assertEquals(7, moments.getAdapter().getItemCount());
        assertEquals("Built a tall block tower together", caption(moments, 0));
        // the row offers what the student's screens act on: the like, no share, PDF, send or delete
        View row = moments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_moment_like).getVisibility());
        for (int action : new int[] {R.id.btn_moment_share, R.id.btn_moment_pdf, R.id.btn_moment_send, R.id.btn_moment_delete}) {
            assertEquals(View.GONE, row.findViewById(action).getVisibility());
        }
        // the row's moment takes the student's comment, which waits for the teacher's approval as Sunflowers asks
        row.performClick();
        // The detail screen is built from the Intent that the row click started.
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, shadowOf(child).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tv_moment_des)).getText().length() > 0 ? true : null);
        detail.findViewById(R.id.btn_comment).performClick();
        // The comment button opens a dialog, taken as the most recent one shown.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_message)).setText("I put the last block on");
        comment.findViewById(R.id.btn_send).performClick();
        // The dialog's list holding one comment shows that the send finished.
        await(() -> ((ListView) comment.findViewById(R.id.rv_comment)).getCount() == 1 ? true : null);
        // The server is asked directly, using a token issued for teacher t1, to confirm that the
        // comment is waiting for approval.
        HttpURLConnection unapproved = (HttpURLConnection) new URL(server.baseUrl() + "/api/unapprove/class/c1").openConnection();
        unapproved.setRequestProperty("x-access-token", server.store.issueToken("t1"));
        try (InputStream in = unapproved.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"Comment\":\"I put the last block on\""));
        }
        comment.dismiss();

        // the class's tags (Sunflowers lets its students see them here): picking "Outdoor play" keeps
        // Lucas's moments with that tag
        click(child, R.id.toolbar_tags);
        ExpandableListView tags = child.findViewById(R.id.elv_tags);
        await(() -> tags.getExpandableListAdapter().getGroupCount() > 0 ? true : null);
        // Flat position 1 of the expandable list is the tag that is picked.
        tags.performItemClick(null, 1, 0);
        click(child, R.id.toolbar_next);
        // Applying the tag narrows the list to three moments.
        await(() -> moments.getAdapter().getItemCount() == 3 ? true : null);
        assertEquals("Sang the hello song", caption(moments, 1));
        // Once the filter is applied, the tags panel is gone from the screen.
        assertEquals(null, child.findViewById(R.id.elv_tags));

        // the next start goes straight to the student's screen; the menu switches to another student
        // of the class or signs out
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(ChildMainFromListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        click(child, R.id.tv_main_menu_add_class);
        Intent switchTo = shadowOf(child).getNextStartedActivity();
        assertEquals(ChildListActivity.class.getName(), switchTo.getComponent().getClassName());
        // Switching students goes back to the class list of the same class, c1.
        assertEquals("c1", switchTo.getStringExtra("class_id"));
        click(child, R.id.tv_main_menu_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        // Signing out leaves the stored access token as an empty string.
        assertEquals("", SpHandler.getInstance(child).getString("x-access-token"));
    }

    @Test
    public void aCodeThatIsNotAClassOrNotTheTeachersShowsAnError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Content that is not in the expected form starts no screen, so scan returns null and a QR
        // error toast is shown.
        assertEquals(null, scan(login, "hello"));
        assertEquals(login.getString(R.string.str_qr_error), ShadowToast.getTextOfLatestToast());

        // The toast is reset so that the next wait can only match a new toast.
        ShadowToast.reset();
        // "t2&c1" is in the right form, so the list screen starts, but loading that class fails,
        // and await waits for the not-found toast.
        Intent next = scan(login, "t2&c1");
        Robolectric.buildActivity(ChildListActivity.class, next).setup();
        assertEquals("This QR code's class was not found.", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void aStudentRegistersFromTheListAndThenSignsInByEmail() {
        Intent toList = new Intent(RuntimeEnvironment.getApplication(), ChildListActivity.class)
                .putExtra("teacher_id", "t1").putExtra("class_id", "c1");
        ChildListActivity list = Robolectric.buildActivity(ChildListActivity.class, toList).setup().get();
        ListView students = list.findViewById(R.id.lv_child_list);
        await(() -> students.getCount() > 0 ? true : null);
        // The second row's register button starts registration for that student.
        students.getAdapter().getView(1, null, students).findViewById(R.id.btn_child_register).performClick();
        Intent toRegister = shadowOf(list).getNextStartedActivity();

        ChildRegisterActivity register = Robolectric.buildActivity(ChildRegisterActivity.class, toRegister).setup().get();
        fill(register, R.id.et_sign_up_email, "emma@example.com");
        fill(register, R.id.et_sign_up_pwd, "emma123");
        // A confirmation that differs from the password is refused with a toast before any request
        // is made.
        fill(register, R.id.et_sign_up_confirm_pwd, "emma321");
        click(register, R.id.btn_student_register);
        assertEquals(register.getString(R.string.str_child_password_differ), ShadowToast.getTextOfLatestToast());
        fill(register, R.id.et_sign_up_confirm_pwd, "emma123");
        click(register, R.id.btn_student_register);
        assertEquals(ChildMainActivity.class.getName(),
                await(() -> shadowOf(register).getNextStartedActivity()).getComponent().getClassName());
        // A successful registration stores the role as "student".
        assertEquals("student", SpHandler.getInstance(register).getString("role_type"));

        // signed out, on the login landing the scanner's e-mail button (OK without a code) opens the e-mail sign-in
        ComUtils.userExit(register);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_student).performClick();
        // The scanner Intent is taken off the queue so that it does not answer the next
        // getNextStartedActivity.
        shadowOf(login).getNextStartedActivity();
        // An OK result with no data, meaning no code, makes the fragment switch to the e-mail
        // sign-in fragment.
        login.getSupportFragmentManager().findFragmentById(R.id.fl_login).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_login) instanceof ChildLoginWithEmailFragment);
        fill(login, R.id.et_child_login_email, "emma@example.com");
        fill(login, R.id.et_child_login_pwd, "wrong");
        // Reset so that the wrong-password toast, which comes back from the network, is the one
        // awaited.
        ShadowToast.reset();
        click(login, R.id.btn_child_login);
        assertEquals("The account or password is incorrect.", await(ShadowToast::getTextOfLatestToast));
        fill(login, R.id.et_child_login_pwd, "emma123");
        click(login, R.id.btn_child_login);
        Intent main = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(ChildMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());

        ChildMainActivity child = Robolectric.buildActivity(ChildMainActivity.class, main).setup().get();
        RecyclerView moments = child.findViewById(R.id.rv_child_moments);
        await(() -> moments.getAdapter().getItemCount() > 0 ? true : null);
        assertEquals("Sunflowers", ((TextView) child.findViewById(R.id.toolbar_title)).getText().toString());
        // The drawer shows the class count as "1 classes".
        assertEquals("1 classes", ((TextView) child.findViewById(R.id.tv_main_menu_class_num)).getText().toString());
        // Sunflowers' seed settings keep its tags from its students
        assertEquals(View.GONE, child.findViewById(R.id.toolbar_tags).getVisibility());
        assertEquals("Painted leaves with bright colours", caption(moments, 0));
    }

    /** The login landing's student button, then the scanner's answer with this content; the screen started next. */
    private static Intent scan(LoginActivity login, String content) {
        login.findViewById(R.id.btn_student).performClick();
        Intent scanner = shadowOf(login).getNextStartedActivity();
        assertEquals(QRScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The result mimics a ZXing scan reply, with the content in SCAN_RESULT and the format
        // QR_CODE.
        Intent result = new Intent("com.google.zxing.client.android.SCAN")
                .putExtra("SCAN_RESULT", content).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // The result goes straight to the login fragment, as if the scanner had returned.
        login.getSupportFragmentManager().findFragmentById(R.id.fl_login)
                .onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the scan started nothing.
        return shadowOf(login).getNextStartedActivity();
    }

    private static String caption(RecyclerView list, int position) {
        // A RecyclerView creates row views only after measure and layout, and the 20000-pixel
        // height lets the rows checked here be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_moment_caption)).getText().toString();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value appears (the network calls answer on OkHttp's threads). */
    private static <T> T await(Supplier<T> value) {
        // A 10-second deadline, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            try {
                // A short sleep between polls gives OkHttp's threads time to deliver their
                // answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
