/*
 * Opens the moment editor for class c1 with the class cached as current, then taps the caption to
 * reach the note screen with the caption text passed along. The first test saves the extended note
 * as a template, clears the text and picks the template back through SelectTemplateDialog, then
 * submits so the editor's caption takes the note. The second test checks that an empty note does
 * nothing and that a note over 2000 characters turns the counter red and is refused with a toast
 * before any request is made.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectTemplateDialog;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A note written from the moment editor's text field: saved as a template, offered again by the template dialog. */
public class WriteNoteActivityTest extends SignedInTest {

    @Test
    public void aNoteSavedAsATemplateIsOfferedAgainAndGoesIntoTheMoment() throws Exception {
        CFApplication app = CFApplication.getApplication();
        // The editor expects a current class, so c1 is fetched from the server synchronously and
        // cached before it starts.
        CacheUtils.setCurrentClass(RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject);
        // The ClassForMenu extra supplies the class and framework ids that the editor uses, passed
        // as "class".
        ClassForMenu c = new ClassForMenu();
        c.classId = "c1";
        c.frameworkID = "fw1";
        ActivityController<MomentEditActivity> controller = Robolectric.buildActivity(MomentEditActivity.class, new Intent(app,
                MomentEditActivity.class).putExtra("masterId", "").putExtra("isAddMoment", true).putExtra("class", c)).setup();
        MomentEditActivity editor = controller.get();
        idleUntil(() -> editor.findViewById(R.id.et_caption) != null);
        EditText caption = editor.findViewById(R.id.et_caption);
        caption.setText("Sorted");
        // Clicking the caption does not edit it in place; it starts WriteNoteActivity with the
        // current text as "writenote".
        caption.performClick();
        Intent write = shadowOf(editor).getNextStartedActivity();
        assertEquals("Sorted", write.getStringExtra("writenote"));

        WriteNoteActivity note = Robolectric.buildActivity(WriteNoteActivity.class, write).setup().get();
        EditText text = note.findViewById(R.id.et_caption);
        // Appending to "Sorted" gives "Sorted the shells by size", the text the later checks
        // expect.
        text.append(" the shells by size");
        note.findViewById(R.id.save_template).performClick();
        // Saving goes through the network, so the test waits for the "Saved" toast rather than
        // asserting right away.
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // The field is emptied first, so text that comes back can only come from the template.
        text.setText("");
        note.findViewById(R.id.select_template).performClick();
        // Other dialogs, such as a loading dialog, may also be showing, so the template dialog is
        // picked by its type.
        SelectTemplateDialog dialog = (SelectTemplateDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SelectTemplateDialog).findFirst().get();
        ListView templates = dialog.findViewById(R.id.list_template);
        // The list adapter is filled when the server answers, and exactly one template is
        // expected: the one just saved.
        idleUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 1);
        // The row's view is built and clicked to select it before OK applies the choice.
        templates.getAdapter().getView(0, null, templates).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Sorted the shells by size", text.getText().toString());

        // Pending work is drained so that submit sees the restored text.
        idle();
        note.findViewById(R.id.toolbar_submit).performClick();
        // Submitting hands the note back to the editor, which puts it in its caption field.
        assertEquals("Sorted the shells by size", caption.getText().toString());
        controller.destroy(); // it leaves EventBus, which outlives the test
    }

    @Test
    public void aNoteOverTwoThousandCharactersIsFlaggedAndNotSavedAsATemplate() throws Exception {
        WriteNoteActivity note = Robolectric.buildActivity(WriteNoteActivity.class,
                new Intent(CFApplication.getApplication(), WriteNoteActivity.class).putExtra("writenote", "")).setup().get();
        note.findViewById(R.id.save_template).performClick(); // empty: nothing happens
        idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((EditText) note.findViewById(R.id.et_caption)).setText(new String(new char[2001]).replace('\0', 'a'));
        TextView length = note.findViewById(R.id.tv_add_moment_note_length);
        // The counter shows the length over the limit, "2001/2000", and turns red once the limit
        // is passed.
        assertEquals("2001/2000", length.getText().toString());
        assertEquals(Color.RED, length.getCurrentTextColor());
        note.findViewById(R.id.save_template).performClick();
        assertEquals(note.getString(R.string.limit_char), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog()); // no request, no loading dialog
    }
}
