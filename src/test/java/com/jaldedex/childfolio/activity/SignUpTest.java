/*
 * Runs the teacher sign-up flow end to end under Robolectric: the info form, activation by code,
 * naming a first class in a dialog, adding a first student, then a fresh sign-in. next() takes
 * each screen's started Intent and start() turns it into the following screen, so the screens are
 * chained by hand. Network replies arrive off the main thread, so await() polls the main looper
 * within a time limit. Final checks read the test server's store directly.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new teacher signs up, activates the account, names a first class and adds a first student, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class SignUpTest extends ServerTest {
    /**
     * Idling the main looper after the click runs posted work, such as dialogs and toasts, before
     * the test goes on.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value appears (the network calls answer on OkHttp's threads). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Polls at most 500 times, 20 ms apart, about ten seconds, before failing. A null from the
        // supplier means "not yet".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen started (the sign-in screen's permission request passes by). */
    private static Intent next(Activity screen, Class<? extends Activity> type) throws InterruptedException {
        // getNextStartedActivity removes each entry it returns. An Intent with no component makes
        // the supplier return null, so that entry is dropped and polling goes on.
        Intent intent = await(() -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            return started == null || started.getComponent() == null ? null : started;
        });
        // Fails at once if the flow went to a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The sign-up form, as the login landing's sign-up link opens it, filled and sent. */
    private SignUpInfoActivity signUp(String email) {
        SignUpInfoActivity info = start(SignUpInfoActivity.class, new Intent(CFApplication.getApplication(), SignUpInfoActivity.class));
        type(info, R.id.et_first_name, "Rosa");
        type(info, R.id.et_last_name, "Diaz");
        type(info, R.id.et_sign_up_email, email);
        type(info, R.id.et_sign_up_password, "rosa1234");
        type(info, R.id.et_sign_up_school, "Maple Tree School");
        // Sends the form. The reply lands later, and callers await its effect.
        click(info.findViewById(R.id.tv_sign_up));
        return info;
    }

    /** The latest dialog: the first class's name typed and OK pressed. */
    private static void nameFirstClass(String name) throws InterruptedException {
        // The dialog appears only after the activation reply, so the latest dialog is polled until
        // it is an AlertDialog.
        AlertDialog dialog = (AlertDialog) await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        // The name field has no id to look up, so it is the first EditText found in the dialog's
        // view tree.
        find((ViewGroup) dialog.getWindow().getDecorView()).setText(name);
        // The positive button submits the name, and the idle lets the resulting request start.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText under root, or null if there is none. A
     * matching subtree is searched twice, once to test and once to return, with the same result.
     */
    private static EditText find(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void aNewTeacherSignsUpAddsAFirstStudentLandsOnTheMainScreenAndSignsInAgain() throws Exception {
        SignUpInfoActivity info = signUp("rosa@example.com");
        SignUpActivateActivity activate = start(SignUpActivateActivity.class, next(info, SignUpActivateActivity.class));
        // The info screen closes itself once it hands off to activation.
        assertTrue(info.isFinishing());

        // a wrong code is refused, the mailed one activates the account and signs it in
        type(activate, R.id.et_activate_code, "000000");
        click(activate.findViewById(R.id.tv_activate));
        assertEquals("The activation code is not right.", await(ShadowToast::getTextOfLatestToast));
        // The correct code is read from the server's store for this e-mail.
        type(activate, R.id.et_activate_code, server.store.activationCode("rosa@example.com"));
        click(activate.findViewById(R.id.tv_activate));
        nameFirstClass("Ladybirds");

        SignUpStudentEditActivity student = start(SignUpStudentEditActivity.class, next(activate, SignUpStudentEditActivity.class));
        type(student, R.id.et_first_name, "Theo");
        type(student, R.id.et_last_name, "Brown");
        // a gallery picture with no file path goes to the cropper as its own uri
        click(student.findViewById(R.id.icon_header));
        ((ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        Uri picture = galleryPicture("sandpit.png");
        // Feeds the picture back to the pending pick. The next request for a result is the
        // cropper, and its data must be the picture's own uri.
        shadowOf(student).receiveResult(shadowOf(student).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, shadowOf(student).getNextStartedActivityForResult().intent.getData());
        click(student.findViewById(R.id.toolbar_submit));
        // Submitting the student ends on the teacher main screen, with the is_teacher flag saved.
        next(student, TeacherMainNewActivity.class);
        assertTrue(SpHandler.getInstance(student).getBoolean("is_teacher", false));

        JsonObject rosa = server.store.user("rosa@example.com");
        // Status 1 on the stored user follows from the activation above.
        assertEquals(1, rosa.get("Status").getAsInt());
        JsonObject ladybirds = server.store.classesOf(rosa).get(0);
        assertEquals("Ladybirds", ladybirds.get("ClassName").getAsString());
        // The student sits in the class's childfolio_classchildren array, with its name under
        // fam_member.
        JsonObject theo = ladybirds.getAsJsonArray("childfolio_classchildren").get(0).getAsJsonObject();
        assertEquals("Theo", theo.getAsJsonObject("fam_member").get("FirstName").getAsString());
        // the random animal avatar is kept
        assertTrue(theo.getAsJsonObject("fam_member").getAsJsonArray("fam_memberfields").get(0).getAsJsonObject()
                .get("DataValue").getAsString().contains("/download/student-"));

        // the new account signs in again from the teacher form
        LoginActivity login = start(LoginActivity.class, new Intent(CFApplication.getApplication(), LoginActivity.class));
        // btn_teacher switches to the teacher form before its fields are filled.
        click(login.findViewById(R.id.btn_teacher));
        type(login, R.id.et_teacher_login_email, "rosa@example.com");
        type(login, R.id.et_teacher_login_pwd, "rosa1234");
        click(login.findViewById(R.id.btn_teacher_login));
        next(login, TeacherMainNewActivity.class);
    }

    @Test
    public void aTakenEmailIsRefusedAndAnInactiveAccountSigningInIsSentToActivate() throws Exception {
        signUp("teacher@example.com");
        // The seeded account already holds this e-mail, so the form is refused with a toast.
        assertEquals("An account already uses this e-mail.", await(ShadowToast::getTextOfLatestToast));

        // Registering a second address without activating it leaves that account inactive.
        next(signUp("sam@example.com"), SignUpActivateActivity.class);
        LoginActivity login = start(LoginActivity.class, new Intent(CFApplication.getApplication(), LoginActivity.class));
        click(login.findViewById(R.id.btn_teacher));
        type(login, R.id.et_teacher_login_email, "sam@example.com");
        type(login, R.id.et_teacher_login_pwd, "rosa1234");
        click(login.findViewById(R.id.btn_teacher_login));
        Intent toActivate = next(login, SignUpActivateActivity.class);
        // The loginActive extra marks that the activation screen was reached from sign-in rather
        // than from sign-up.
        assertTrue(toActivate.getBooleanExtra("loginActive", false));
        SignUpActivateActivity activate = start(SignUpActivateActivity.class, toActivate);
        type(activate, R.id.et_activate_code, server.store.activationCode("sam@example.com"));
        click(activate.findViewById(R.id.tv_activate));
        // already signed in: straight to the first class
        nameFirstClass("Owls");
        Intent toStudent = next(activate, SignUpStudentEditActivity.class);
        // The classId extra handed to the student screen must be the id of the class the server
        // created.
        assertEquals(server.store.classesOf(server.store.user("sam@example.com")).get(0).get("ClassId").getAsString(),
                toStudent.getStringExtra("classId"));
    }
}
