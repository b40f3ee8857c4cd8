/*
 * Before each test the writer is signed in, the current class is set to c1 as fetched from the
 * server, and a fresh MessageAddNewActivity is built. pickLucas drives the recipient picker, which
 * is started for a result: it checks the first row and taps done. The main test adds text, a
 * device photo and a PDF returned as a Uri, then submits. It checks the stored message's fields,
 * the uploaded image and file URLs and the toast. The other test checks the two validation toasts
 * and that nothing is stored.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new message to the families of the current class's students: recipients, text, an image and a document, sent to the stand-in server. */
@RunWith(AppTestRunner.class)
public class MessageAddNewActivityTest extends ServerTest {
    private MessageAddNewActivity writer;

    @Before
    public void openWriter() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        // The writer reads the current class from the cache, so the class must be set before the
        // activity is built.
        CacheUtils.setCurrentClass(RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject);
        // Built with no Intent extras; the class comes from the cache set above.
        writer = Robolectric.buildActivity(MessageAddNewActivity.class).setup().get();
    }

    private void pickLucas() {
        writer.findViewById(R.id.ll_message_add_to).performClick();
        // The picker is started for a result, and its Intent is replayed into a real picker
        // activity.
        Intent intent = shadowOf(writer).getNextStartedActivityForResult().intent;
        MomentAddStudentListActivity picker = Robolectric.buildActivity(MomentAddStudentListActivity.class, intent).setup().get();
        ((ListView) picker.findViewById(R.id.lv_class_list)).setItemChecked(0, true);
        picker.findViewById(R.id.tv_done).performClick();
        // Idling lets the picker's result reach the writer before the name is read.
        idle();
    }

    @Test
    public void aMessageWithAnImageAndADocumentGoesToTheChosenFamilies() throws Exception {
        pickLucas();
        assertEquals("Lucas Garcia's family", ((TextView) writer.findViewById(R.id.tv_select_name)).getText().toString());
        ((EditText) writer.findViewById(R.id.et_message_text)).setText("Trip on Friday");
        // Trip on Friday has 14 characters, out of a limit of 500.
        assertEquals("14/500", ((TextView) writer.findViewById(R.id.tv_add_moment_note_length)).getText().toString());

        File photo = devicePicture("trip.jpg");
        idle(); // the app reloads the device's pictures
        writer.findViewById(R.id.iv_message_add_img).performClick();
        // The media dialog's first content child holds the file list at index 0 and the confirm
        // button at index 1.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) dialog.getChildAt(0)).performItemClick(null, 0, 0);
        dialog.getChildAt(1).performClick();
        assertEquals(1, ((RecyclerView) writer.findViewById(R.id.rv_message_images)).getAdapter().getItemCount());

        File pdf = File.createTempFile("permission slip", ".pdf");
        // %PDF-1.4 slip is 13 bytes, which must show as 13 B and be sent as size 13.
        Files.write(pdf.toPath(), "%PDF-1.4 slip".getBytes());
        idle(); // the taps' debounce
        writer.findViewById(R.id.iv_message_add_file).performClick();
        // The document picker's result is fed back as RESULT_OK carrying the temp file's Uri.
        shadowOf(writer).receiveResult(shadowOf(writer).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals(View.VISIBLE, writer.findViewById(R.id.rl_message_doc).getVisibility());
        assertEquals(pdf.getName(), ((TextView) writer.findViewById(R.id.tv_message_doc_name)).getText().toString());
        assertEquals("13 B", ((TextView) writer.findViewById(R.id.tv_message_doc_size)).getText().toString());

        // One more idle so the submit tap is not swallowed by the previous tap's debounce.
        idle();
        writer.findViewById(R.id.toolbar_submit).performClick();
        // Sending ends by finishing the writer, so waiting on isFinishing covers both uploads and
        // the post.
        idleUntil(writer::isFinishing);
        JsonObject sent = server.store.messages().get(0);
        // The fields are joined with | for one comparison; ChildIds is compared as raw JSON, so it
        // must be a one-element array.
        assertEquals("c1|t1|[\"s1\"]|Trip on Friday", sent.get("ClassId").getAsString() + "|" + sent.get("SenderId").getAsString()
                + "|" + sent.get("ChildIds") + "|" + sent.get("Content").getAsString());
        // The image is stored under message_image with the device file's own name.
        assertEquals(server.baseUrl() + "/s3/message_image/" + photo.getName(), sent.getAsJsonArray("PictureURLs").get(0).getAsString());
        JsonObject doc = sent.getAsJsonObject("Attachment");
        assertEquals(pdf.getName() + "|pdf|13", doc.get("name").getAsString() + "|" + doc.get("type").getAsString() + "|" + doc.get("size").getAsString());
        // Only the prefix of the document's URL, message_file, is checked.
        assertTrue(doc.get("url").getAsString().startsWith(server.baseUrl() + "/s3/message_file/"));
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsSentWithoutRecipientsOrContent() throws Exception {
        // With no recipients the recipient check fails before any content check.
        writer.findViewById(R.id.toolbar_submit).performClick();
        assertEquals("Choose whose families get the message.", ShadowToast.getTextOfLatestToast());
        // Clears the tap debounce so the next taps register.
        idle();
        pickLucas();
        // Recipients but no text, image or document gives the second message, and nothing reaches
        // the server.
        writer.findViewById(R.id.toolbar_submit).performClick();
        assertEquals("Write something or add an image or a document.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.messages().isEmpty());
    }

}
