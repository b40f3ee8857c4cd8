// Stands in for Tencent TBS's TbsReaderView, whose served build refuses to start without the X5 core ("Current SDK not support TbsReaderView"): shows the opened file's name and its PDF page count.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TbsReaderView extends FrameLayout {
    private final TextView mText;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mText = new TextView(context);
        mText.setPadding(32, 32, 32, 32);
        addView(mText);
    }

    /** Whether the reader can show files of this extension: PDF only here. */
    public boolean preOpen(String extension, boolean download) {
        return "pdf".equalsIgnoreCase(extension);
    }

    /** Shows the file at "filePath": its name and how many pages it has. */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        int pages = 0;
        try {
            Matcher m = Pattern.compile("/Type\\s*/Page(?!s)")
                    .matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            while (m.find()) {
                pages++;
            }
        } catch (IOException e) {
            mText.setText(file.getName() + ": " + e.getMessage());
            return;
        }
        mText.setText(file.getName() + "\n" + pages + (pages == 1 ? " page" : " pages"));
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
