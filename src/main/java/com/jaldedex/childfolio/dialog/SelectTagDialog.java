/*
 * Lets the user tick tags for a class and returns them grouped by folder id. showSelectDialog
 * stores the listener, opens the dialog empty and requests the class's tag folders. On a good
 * reply, showFolders adds a heading for each folder and a check box for each tag, ticking those
 * found in the given map, and records each box's tag in mBoxes. OK reads mBoxes, groups the ticked
 * tags, closes the dialog and passes the map on. A refused, empty or failed reply only closes the
 * dialog, so the listener is not called.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.ITagService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks tags from a class's tag folders: the class's folders are listed with their tags, the given
 * ones ticked; OK hands the ticked tags, by folder id, to the listener.
 */
public class SelectTagDialog extends Dialog {
    private final String mClassId;
    private final LinearLayout mFolders;
    /**
     * Filled by showFolders and read by the OK handler. HashMap iteration order is unspecified, so
     * tags within one folder's list may come out in any order.
     */
    private final Map<CheckBox, Tag> mBoxes = new HashMap<>();

    public SelectTagDialog(Context context, String classId) {
        this(context, classId, 0);
    }

    public SelectTagDialog(Context context, String classId, int themeResId) {
        super(context, themeResId);
        mClassId = classId;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        mFolders = new LinearLayout(context);
        mFolders.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mFolders);
        // Height 0 with weight 1 gives the scroll view all the space left above the OK button, so
        // the button stays on screen however long the tag list is.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(context);
        ok.setText(R.string.str_btn_ok);
        root.addView(ok);
        setContentView(root);
        setTitle(R.string.str_tags);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: ticked tags a and b in folder f1 and c in f2 give {f1: [a, b],
                // f2: [c]}. Folders with nothing ticked are absent, and with no ticks the map is
                // empty, not null.
                Map<String, List<Tag>> selected = new HashMap<>();
                for (Map.Entry<CheckBox, Tag> e : mBoxes.entrySet()) {
                    if (e.getKey().isChecked()) {
                        Tag tag = e.getValue();
                        if (!selected.containsKey(tag.tagFolderId)) {
                            selected.put(tag.tagFolderId, new ArrayList<Tag>());
                        }
                        selected.get(tag.tagFolderId).add(tag);
                    }
                }
                // The dialog closes before the listener runs, so the listener gets the map after
                // the dialog is already gone.
                dismiss();
                if (mListener != null) {
                    mListener.selectedTags(selected);
                }
            }
        });
    }

    private SelectedTagListener mListener;

    /** tags: the ones to tick, by folder id (may be null). */
    public void showSelectDialog(final Map<String, List<Tag>> tags, SelectedTagListener listener) {
        mListener = listener;
        // Shown before the request is made, so the dialog appears empty and fills in once the
        // reply arrives on the main thread.
        show();
        RetrofitUtils.create(ITagService.class).getAllTagByClassId("/api/tagFolder/classId/" + mClassId)
                .enqueue(new Callback<TagFolderResponse>() {
                    @Override
                    public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                        TagFolderResponse res = response.body();
                        if (res != null && res.success && res.tagFolder != null) {
                            showFolders(res.tagFolder, tags);
                        } else {
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                        dismiss();
                    }
                });
    }

    private void showFolders(List<TagFolder> folders, Map<String, List<Tag>> tags) {
        for (TagFolder folder : folders) {
            TextView name = new TextView(getContext());
            name.setText(folder.tagFolderName);
            name.setPadding(24, 16, 24, 4);
            mFolders.addView(name);
            // A folder without tags still shows its heading.
            if (folder.childfolio_tags == null) {
                continue;
            }
            for (Tag tag : folder.childfolio_tags) {
                // Stamps each tag with the id of the folder it came in, which the OK handler uses
                // as the grouping key.
                tag.tagFolderId = folder.objectId;
                CheckBox box = new CheckBox(getContext());
                box.setText(tag.tagName);
                // A box is ticked only when a tag with the same objectID is listed under this same
                // folder id, so a tag with a null objectID is never pre-ticked.
                List<Tag> ticked = tags == null ? null : tags.get(folder.objectId);
                if (ticked != null) {
                    for (Tag t : ticked) {
                        if (t.objectID != null && t.objectID.equals(tag.objectID)) {
                            box.setChecked(true);
                        }
                    }
                }
                mBoxes.put(box, tag);
                mFolders.addView(box);
            }
        }
    }

    public interface SelectedTagListener {
        void selectedTags(Map<String, List<Tag>> tags);
    }
}
