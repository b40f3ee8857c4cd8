package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectTemplateDialog;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** A note written from the moment editor's text field: saved as a template, offered again by the template dialog. */
@RunWith(AppTestRunner.class)
public class WriteNoteActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("childfolio.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("childfolio.server");
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aNoteSavedAsATemplateIsOfferedAgainAndGoesIntoTheMoment() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        CacheUtils.setCurrentUser(login.user);
        CacheUtils.setCurrentClass(RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject);
        ClassForMenu c = new ClassForMenu();
        c.classId = "c1";
        c.frameworkID = "fw1";
        ActivityController<MomentEditActivity> controller = Robolectric.buildActivity(MomentEditActivity.class, new Intent(app,
                MomentEditActivity.class).putExtra("masterId", "").putExtra("isAddMoment", true).putExtra("class", c)).setup();
        MomentEditActivity editor = controller.get();
        idleUntil(() -> editor.findViewById(R.id.et_caption) != null);
        EditText caption = editor.findViewById(R.id.et_caption);
        caption.setText("Sorted");
        caption.performClick();
        Intent write = shadowOf(editor).getNextStartedActivity();
        assertEquals("Sorted", write.getStringExtra("writenote"));

        WriteNoteActivity note = Robolectric.buildActivity(WriteNoteActivity.class, write).setup().get();
        EditText text = note.findViewById(R.id.et_caption);
        text.append(" the shells by size");
        note.findViewById(R.id.save_template).performClick();
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        text.setText("");
        note.findViewById(R.id.select_template).performClick();
        SelectTemplateDialog dialog = (SelectTemplateDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SelectTemplateDialog).findFirst().get();
        ListView templates = dialog.findViewById(R.id.list_template);
        idleUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 1);
        templates.getAdapter().getView(0, null, templates).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Sorted the shells by size", text.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        note.findViewById(R.id.toolbar_submit).performClick();
        assertEquals("Sorted the shells by size", caption.getText().toString());
        controller.destroy(); // it leaves EventBus, which outlives the test
    }

    @Test
    public void aNoteOverTwoThousandCharactersIsFlaggedAndNotSavedAsATemplate() throws Exception {
        WriteNoteActivity note = Robolectric.buildActivity(WriteNoteActivity.class,
                new Intent(CFApplication.getApplication(), WriteNoteActivity.class).putExtra("writenote", "")).setup().get();
        note.findViewById(R.id.save_template).performClick(); // empty: nothing happens
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((EditText) note.findViewById(R.id.et_caption)).setText(new String(new char[2001]).replace('\0', 'a'));
        TextView length = note.findViewById(R.id.tv_add_moment_note_length);
        assertEquals("2001/2000", length.getText().toString());
        assertEquals(Color.RED, length.getCurrentTextColor());
        note.findViewById(R.id.save_template).performClick();
        assertEquals(note.getString(R.string.limit_char), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog()); // no request, no loading dialog
    }
}
