/*
 * Lists the device's images or videos by file name, lets the user check up to a limit, then
 * returns copies of the checked files. The list and OK button are built once in the constructor;
 * each show call reloads the files for the given type, resets the adapter and rebinds both
 * listeners, so one instance can be shown again with a different type or limit.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.lll.commonlibrary.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to maxCount of the device's images (media type 0) or videos (1), as LocalImageHelper
 * loaded them from the media store; OK hands copies of the picked files, a video with a frame as its
 * preview, to the listener.
 */
public class SelectMediaDialog extends Dialog {
    private final ListView mList;
    private final Button mOk;

    public interface SelectListener {
        void selectedFile(int type, List<LocalImageHelper.LocalFile> files);
    }

    public SelectMediaDialog(Context context) {
        this(context, 0);
    }

    public SelectMediaDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        mList = new ListView(context);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Height 0 with weight 1 lets the list take the space left above the OK button.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mOk = new Button(context);
        mOk.setText(R.string.str_btn_ok);
        root.addView(mOk);
        setContentView(root);
    }

    public void show(final int mediaType, final int maxCount, final SelectListener listener) {
        final List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getFiles(mediaType);
        List<String> names = new ArrayList<>();
        for (LocalImageHelper.LocalFile file : files) {
            names.add(new File(file.originalPath).getName());
        }
        // Reset each time, since an earlier empty list may have switched choice off.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // With no files a single placeholder row is shown and cannot be checked.
        if (names.isEmpty()) {
            names.add(getContext().getString(R.string.select_media_none));
            mList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is already toggled when this runs, so going over the limit undoes the
                // last check: with maxCount 3, a fourth check makes the count 4 and is cleared.
                if (mList.getCheckedItemCount() > maxCount) {
                    mList.setItemChecked(position, false);
                }
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LocalImageHelper.LocalFile> picked = new ArrayList<>();
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                // Walks the file positions, not the display rows, so the placeholder is never
                // picked; with nothing checked, or no checked set, the listener gets an empty
                // list.
                for (int i = 0; checked != null && i < files.size(); i++) {
                    if (checked.get(i)) {
                        // a copy: the upload rewrites its paths, which the list keeps
                        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(files.get(i).originalPath, files.get(i).thumbnailPath, files.get(i).type);
                        // Any mediaType other than 0 is treated as video and gets a saved frame;
                        // the preview path is null if no frame could be made.
                        file.previewPath = mediaType == 0 ? file.originalPath : videoFrame(file.originalPath);
                        picked.add(file);
                    }
                }
                dismiss();
                listener.selectedFile(mediaType, picked);
            }
        });
        show();
    }

    private static String videoFrame(String path) {
        // Decodes a small frame synchronously; a file it cannot read gives null.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return frame == null ? null : BitmapUtils.saveBitmap2Local(frame, CFConstant.IMAGE_FULL_CACHE_PATH);
    }
}
