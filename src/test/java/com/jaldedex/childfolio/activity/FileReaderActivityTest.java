/*
 * Gets a PDF URL from the server's getPDF endpoint, opens FileReaderActivity with an Attachment
 * for it as readFile would, and checks the download, the shown text, the toolbar and the cleanup.
 * The reader's text view is expected as the first child of rl_root's first child, and the test
 * waits for its text before asserting. The cached name is built from the file name: the stem
 * without its four-character extension, a dash, the md5 of that stem, then .pdf. That file must
 * exist while the reader is open and be gone after destroy.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.CFConstant;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A document that a web module's readFile opens: downloaded from the stand-in server into the reader. */
@RunWith(AppTestRunner.class)
public class FileReaderActivityTest extends ServerTest {
    @Test
    public void aModulesPdfIsDownloadedShownWithoutSharingAndRemovedOnClose() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        // Request fields for one moment, m1, in English; the response body's url names the
        // generated file.
        Map<String, String> fields = new HashMap<>();
        fields.put("momentIds", "m1");
        fields.put("language", "en");
        String url = RetrofitUtils.create(IMomentService.class).getPDF(fields).execute().body().url;
        // Everything after the last slash is the file name, which the toolbar must show.
        String name = url.substring(url.lastIndexOf('/') + 1);

        // the Intent that the daily report's readFile sends for a document
        Intent intent = new Intent(app, FileReaderActivity.class)
                .putExtra("attachment", new MessageItem.Parameters.Attachment(name, "pdf", "1", url))
                .putExtra("isStudio", true);
        ActivityController<FileReaderActivity> controller = Robolectric.buildActivity(FileReaderActivity.class, intent).setup();
        FileReaderActivity reader = controller.get();
        RelativeLayout root = reader.findViewById(R.id.rl_root);
        TextView shown = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        idleUntil(() -> shown.getText().length() > 0);
        // name.length() - 4 drops .pdf; for example report.pdf gives the stem report and the
        // cached name report-<md5 of report>.pdf.
        String cached = name.substring(0, name.length() - 4) + "-" + FileReaderActivity.md5(name.substring(0, name.length() - 4)) + ".pdf";
        // The shown text is the cached file name, a newline, then the page count.
        assertEquals(cached + "\n1 page", shown.getText().toString());
        assertEquals(name, ((TextView) reader.findViewById(R.id.toolbar_title)).getText().toString());
        // For this Intent, with isStudio true, btn_ok must be hidden.
        assertEquals(View.GONE, reader.findViewById(R.id.btn_ok).getVisibility());

        File file = new File(CFConstant.FILE_FULL_CACHE_PATH, cached);
        assertTrue(file.exists());
        // The full teardown is what must remove the cached copy.
        controller.pause().stop().destroy();
        assertFalse(file.exists());
    }

}
