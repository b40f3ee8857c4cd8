/*
 * Signs in, opens TeacherMainNewActivity with class c1 saved as current, and goes to the class
 * management fragment's teachers tab. From there it starts InviteEmailActivity for observers or
 * several teachers, or TeacherInviteActivity for one teacher. Each invite screen is built from the
 * Intent that the tap produced, then filled in. Results are read both from the dialogs and toasts
 * on screen and from the server's stored invitations, filtered by role. The observer test checks
 * the order of validation, the count on the send label and the stored records; the teacher test
 * checks the server's refusals for a current teacher and for a repeated invitation.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.fragment.ClassManageFragment;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting teachers and observers from the class-management teachers tab, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class InviteEmailActivityTest extends ServerTest {
    /** Signs in as the seed teacher and opens Sunflowers' management on its teachers tab. */
    private View openTeachers() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        SpHandler sp = SpHandler.getInstance(app);
        // The class id is saved before the main activity starts, so it opens on c1.
        sp.putString(SpHandler.class_id, "c1");
        TeacherMainNewActivity main = start(TeacherMainNewActivity.class, new Intent(app, TeacherMainNewActivity.class));
        // Waits for the main menu to be ready before tapping manage class.
        idleUntil(() -> main.mMainMenu.getCurrentMenu() != null);
        click(main.findViewById(R.id.ll_main_menu_manage_class));
        // The fragment is looked up with its class name as the tag.
        ClassManageFragment page = (ClassManageFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ClassManageFragment.class.getName());
        // Waits for both the student list and the like switch to be filled, so the fragment's data
        // has arrived before switching tabs.
        idleUntil(() -> ((android.widget.ListView) page.getView().findViewById(R.id.lv_manage_student_list)).getCount() > 0
                && ((android.widget.Switch) page.getView().findViewById(R.id.switch_manage_class_stu_like)).isChecked());
        click(page.getView().findViewById(R.id.rb_teacher_tab));
        return page.getView();
    }

    /** A tap, then the main looper runs (a bound view takes one tap per turn of the looper). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Intent next(View clicked) {
        click(clicked);
        // The application shadow records activities started from any context, so the fragment's
        // start shows up here.
        return shadowOf(CFApplication.getApplication()).getNextStartedActivity();
    }

    /** The way to invite a teacher: 0 one teacher, 1 several by e-mail. */
    private static Intent teacherInvite(View teachers, int way) {
        click(teachers.findViewById(R.id.tv_invite_teacher));
        // A second turn of the looper so the chooser dialog is showing before it is read.
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, way, way);
        idle();
        return shadowOf(CFApplication.getApplication()).getNextStartedActivity();
    }

    private static void fill(View row, String email, String first, String last) {
        ((EditText) row.findViewById(R.id.et_invite_email)).setText(email);
        ((EditText) row.findViewById(R.id.ed_invite_first_name)).setText(first);
        ((EditText) row.findViewById(R.id.ed_invite_last_name)).setText(last);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or no message view, so the waits below
        // never compare against null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static List<JsonObject> invitations(String role) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : server.store.invitations()) {
            // Every stored record must have a Role; the list keeps the server's order, so index 1
            // below is the second invitation.
            if (role.equals(i.get("Role").getAsString())) out.add(i);
        }
        return out;
    }

    @Test
    public void twoObserversInvitedByEmailAreStoredAfterTheRowsAreChecked() throws Exception {
        InviteEmailActivity screen = start(InviteEmailActivity.class, next(openTeachers().findViewById(R.id.tv_invite_observer)));
        LinearLayout rows = screen.findViewById(R.id.ll_add_invite);
        TextView send = screen.findViewById(R.id.tv_send_invite);
        fill(rows.getChildAt(0), "nina@example.com", "Nina", "Park");
        // Adding a row updates the send label: one filled row plus the new one gives Send 2
        // invitation(s).
        click(screen.findViewById(R.id.tv_add_invite));
        assertEquals("Send 2 invitation(s)", send.getText().toString());

        // names are checked first, then the e-mail
        fill(rows.getChildAt(1), "not-an-email", "", "Ruiz");
        // Row two has an empty first name and a bad e-mail, and the name dialog wins, which shows
        // names are checked before the e-mail.
        click(send);
        assertEquals("Please enter the first and last name.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        fill(rows.getChildAt(1), "not-an-email", "Omar", "Ruiz");
        click(send);
        assertEquals("This e-mail address is not valid.", ShadowToast.getTextOfLatestToast());
        // An invalid e-mail stops the send, so no observer has been stored.
        assertTrue(invitations("observer").isEmpty());

        fill(rows.getChildAt(1), "omar@example.com", "Omar", "Ruiz");
        click(send);
        // Both rows are sent; the test waits for the second record to land and then for the
        // success dialog.
        idleUntil(() -> invitations("observer").size() == 2);
        idleUntil(() -> "The invitations have been sent.".equals(dialogText()));
        assertEquals("omar@example.com", invitations("observer").get(1).get("Email").getAsString());
        assertEquals("c1", invitations("observer").get(1).get("ClassId").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTeacherAlreadyInTheClassIsRefusedWithTheServersMessage() throws Exception {
        View teachers = openTeachers();
        // Way 1 opens the several-by-e-mail screen.
        InviteEmailActivity several = start(InviteEmailActivity.class, teacherInvite(teachers, 1));
        fill(((LinearLayout) several.findViewById(R.id.ll_add_invite)).getChildAt(0), "teacher@example.com", "Anna", "Lee");
        click(several.findViewById(R.id.tv_send_invite));
        idleUntil(() -> dialogText().startsWith("This e-mail"));
        // The dialog shows the server's text followed by the matched name and e-mail in
        // parentheses.
        assertEquals("This e-mail is already a teacher of the class.(Anna Lee:teacher@example.com)", dialogText());
        assertTrue(invitations("teacher").isEmpty());

        // one teacher: the e-mail is checked, then sent; a second invitation to it is refused
        TeacherInviteActivity one = start(TeacherInviteActivity.class, teacherInvite(teachers, 0));
        EditText email = one.findViewById(R.id.tv_teacher_invite_email);
        // With an empty address the check fails on the device, showing a toast, and nothing is
        // stored.
        click(one.findViewById(R.id.toolbar_submit));
        assertEquals("Please enter an e-mail address.", ShadowToast.getTextOfLatestToast());
        email.setText("sam@example.com");
        click(one.findViewById(R.id.toolbar_submit));
        idleUntil(() -> invitations("teacher").size() == 1);
        // InvitedBy must be the signed-in teacher's id, t1.
        assertEquals("t1", invitations("teacher").get(0).get("InvitedBy").getAsString());
        // Sending the same address again must be refused by the server with its own message.
        click(one.findViewById(R.id.toolbar_submit));
        idleUntil(() -> "This e-mail has already been invited to the class.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
