/*
 * Asks the server for a PDF of moments m1 and m2 in English through a synchronous IMomentService
 * call. The test then gives the returned address to MomentGetPDFDialog, together with a cache file
 * to write to. It waits for the download to land, reads the file's bytes, and checks the PDF
 * header, both captions and the reader's page label. Finally it presses OK and checks that a share
 * chooser wraps a send intent for the PDF.
 */
package com.jaldedex.childfolio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.CFConstant;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The PDF of moments that the server makes, downloaded and shown by MomentGetPDFDialog as the feed opens it. */
@RunWith(AppTestRunner.class)
public class MomentGetPDFDialogTest extends ServerTest {
    @Test
    public void theDialogDownloadsTheServersPdfIntoTheReaderAndSharesIt() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        Map<String, String> fields = new HashMap<>();
        fields.put("momentIds", "m1,m2");
        fields.put("language", "en");
        // The body carries the address of the made PDF in its url field.
        MomentEditGetPDF pdf = RetrofitUtils.create(IMomentService.class).getPDF(fields).execute().body();

        Activity activity = Robolectric.setupActivity(Activity.class);
        // The app title plus the current time in milliseconds gives each run a new file name, so a
        // file from an earlier run cannot satisfy the length wait.
        File target = new File(CFConstant.FILE_FULL_CACHE_PATH + app.getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
        MomentGetPDFDialog dialog = new MomentGetPDFDialog(activity, activity, R.style.MyDialog, target, pdf.url);
        dialog.show();
        // Looks the download up in the cache directory by the target's name.
        File cached = new File(CFConstant.FILE_FULL_CACHE_PATH, target.getName());
        idleUntil(() -> cached.length() > 0);
        // The main looper is idled after the file is written, so the reader view has been filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ISO-8859-1 maps each byte to one char, so the PDF's binary parts cannot fail to decode
        // and its text can be searched.
        String text = new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-1.4"));
        assertTrue(text.contains("Built a tall block tower together"));
        assertTrue(text.contains("Painted leaves with bright colours"));
        RelativeLayout reader = dialog.findViewById(R.id.rl_root);
        // The reader's first child's first text shows the file name, a line break and the page
        // count.
        assertEquals(target.getName() + "\n1 page",
                ((TextView) ((ViewGroup) reader.getChildAt(0)).getChildAt(0)).getText().toString());

        dialog.findViewById(R.id.btn_ok).performClick();
        // The OK button starts a chooser; the send intent it offers sits in its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
    }

}
