/*
 * onCreate reads the three extras and wires the back, save and delete views. Save and delete each
 * build a form map and hand the call to send, which shows a loading dialog and finishes with
 * RESULT_OK only on a successful reply. Whether a tag extra was given switches the screen between
 * adding and editing: it decides whether delete is shown and whether tagId goes into the save
 * body. Failures go to networkRequestFailed with the server's message or a generic network error.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.ITagService;
import com.lll.commonlibrary.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a tag to a folder (extras class_id, tag_folder) or renames or deletes one (and tag). A
 * change that the server keeps ends the screen with RESULT_OK.
 */
public class TagEditActivity extends BaseActivity {
    private EditText mName;
    private String mClassId;
    private TagFolder mFolder;
    private Tag mTag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tag_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClassId = getIntent().getStringExtra("class_id");
        mFolder = (TagFolder) getIntent().getSerializableExtra("tag_folder");
        mTag = (Tag) getIntent().getSerializableExtra("tag");
        mName = findViewById(R.id.et_tag_name);
        ((TextView) findViewById(R.id.toolbar_title)).setText(StringUtils.decodeEmojiString(mFolder.tagFolderName));
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_tag_save).setOnClickListener(v -> save());
        View delete = findViewById(R.id.tv_tag_delete);
        // Without a tag there is nothing to delete, so the delete view is hidden and never gets a
        // listener.
        if (mTag == null) {
            delete.setVisibility(View.GONE);
        } else {
            mName.setText(StringUtils.decodeEmojiString(mTag.tagName));
            delete.setOnClickListener(v -> {
                Map<String, String> body = new HashMap<>();
                body.put("tagId", mTag.objectID);
                send(RetrofitUtils.create(ITagService.class).removeTag(body));
            });
        }
    }

    private void save() {
        // Trimming means a name of only spaces counts as empty and is refused with an error on the
        // field instead of sending a request.
        String name = mName.getText().toString().trim();
        if (name.isEmpty()) {
            mName.setError(getString(R.string.str_tag_name));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("classId", mClassId);
        body.put("tagFolderId", mFolder.objectId);
        // The name is emoji-encoded before sending, matching the decode applied when tag and
        // folder names are shown in onCreate.
        body.put("tagName", StringUtils.encodeEmojiString(name));
        // tagId is added only when editing; a new tag's body holds just classId, tagFolderId and
        // tagName.
        if (mTag != null) {
            body.put("tagId", mTag.objectID);
        }
        send(RetrofitUtils.create(ITagService.class).saveTag(body));
    }

    private void send(Call<TagFolderResponse> call) {
        showLoadingDialog();
        call.enqueue(new Callback<TagFolderResponse>() {
            @Override
            public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                TagFolderResponse res = response.body();
                // A null body, which Retrofit gives for a non-2xx response, and a reply with
                // success false both count as failure; only the success path sets a result and
                // finishes.
                if (res != null && res.success) {
                    dismissLoadingDialog();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    networkRequestFailed(res != null ? res.message : getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                networkRequestFailed(getString(R.string.str_net_error));
            }
        });
    }
}
