/*
 * Collects a community post and hands it to the upload service as an event instead of sending it
 * itself. onCreate starts CommunityUploadService, wires the buttons and asynchronously loads the
 * community groups, turning each one into a checkbox that carries its group object as the tag. The
 * pick buttons gather device files into mSelectedFiles through SelectMediaDialog. post reads the
 * text, tags, checked groups and files, posts a CommunityPostEvent on the greenrobot EventBus and
 * closes the screen.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.event.CommunityPostEvent;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.response.CommunityGroupsResponse;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.net.service.ICommunityService;
import com.jaldedex.childfolio.offline.CommunityUploadService;
import com.jaldedex.childfolio.util.LocalImageHelper.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a community post (extra userData, the author): its text, tags separated by commas, the
 * groups that it goes to (from the community host), photos or a video from the device. The upload
 * service starts with this screen; Post hands it the post as a CommunityPostEvent.
 */
public class CommunityPostActivity extends BaseActivity {
    /**
     * Grows with each pick and is never cleared, so photos and videos from several picks are all
     * sent together.
     */
    private final List<LocalFile> mSelectedFiles = new ArrayList<>();
    private EditText mContent;
    private EditText mTags;
    private LinearLayout mGroups;
    private TextView mFiles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the user can post, so the service exists by the time post publishes its
        // event.
        startService(new Intent(this, CommunityUploadService.class));
        mContent = findViewById(R.id.et_content);
        mTags = findViewById(R.id.et_tags);
        mGroups = findViewById(R.id.ll_groups);
        mFiles = findViewById(R.id.tv_files);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        // Type 0 picks photos, up to 9 at once; type 1 below picks a single video.
        findViewById(R.id.btn_add_photo).setOnClickListener(v -> pick(0, 9));
        findViewById(R.id.btn_add_video).setOnClickListener(v -> pick(1, 1));
        findViewById(R.id.btn_post).setOnClickListener(v -> post());
        RetrofitCommunityPostUtils.create(ICommunityService.class).getGroups().enqueue(new Callback<CommunityGroupsResponse>() {
            @Override
            public void onResponse(Call<CommunityGroupsResponse> call, Response<CommunityGroupsResponse> response) {
                CommunityGroupsResponse res = response.body();
                // response.body() is null for an unsuccessful HTTP reply, so both that case and a
                // server-side failure end in an error message with no group boxes.
                if (res == null || !res.isSuccess) {
                    networkRequestFailed(res == null ? getString(R.string.str_net_error) : res.message);
                    return;
                }
                for (CommunityGroups group : res.data) {
                    CheckBox box = new CheckBox(CommunityPostActivity.this);
                    box.setText(group.name);
                    // The tag keeps the CommunityGroups object, so post can recover it from a
                    // checked box without a separate list.
                    box.setTag(group);
                    mGroups.addView(box);
                }
            }

            @Override
            public void onFailure(Call<CommunityGroupsResponse> call, Throwable t) {
                networkRequestFailed(getString(R.string.str_net_error));
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_community_post;
    }

    /** A video's frame is its thumbnail. */
    private void pick(int type, int maxCount) {
        new SelectMediaDialog(this).show(type, maxCount, (mediaType, files) -> {
            for (LocalFile file : files) {
                // For a video (mediaType 1) the preview path doubles as the thumbnail path.
                if (mediaType == 1) {
                    file.thumbnailPath = file.previewPath;
                }
                mSelectedFiles.add(file);
                // The text view lists each chosen file's name on its own line as a running record
                // of the selection.
                mFiles.append(new File(file.originalPath).getName() + "\n");
            }
        });
    }

    private void post() {
        List<String> tags = new ArrayList<>();
        // Splits on commas and drops blank pieces after trimming; for example " art, ,music "
        // gives ["art", "music"].
        for (String tag : mTags.getText().toString().split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        List<CommunityGroups> groups = new ArrayList<>();
        for (int i = 0; i < mGroups.getChildCount(); i++) {
            // Every child of mGroups is a CheckBox added in onResponse, so the cast holds.
            CheckBox box = (CheckBox) mGroups.getChildAt(i);
            if (box.isChecked()) {
                groups.add((CommunityGroups) box.getTag());
            }
        }
        // The file list is copied, so the event holds its own list apart from this screen's field.
        // userData comes from the intent and is null if the extra was not supplied.
        EventBus.getDefault().post(new CommunityPostEvent(mContent.getText().toString(),
                (UserDataResponse.UserData) getIntent().getSerializableExtra("userData"), tags, groups,
                new ArrayList<>(mSelectedFiles)));
        finish();
    }
}
