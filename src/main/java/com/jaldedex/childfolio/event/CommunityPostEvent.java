/*
 * Bundles everything needed to send one community post: its text, the author's data, the chosen
 * tags, the target groups and the local files to attach.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.util.LocalImageHelper.LocalFile;

import java.util.List;

/**
 * A community post written on CommunityPostActivity, for CommunityUploadService to send.
 */
public class CommunityPostEvent {
    public String content;
    public UserDataResponse.UserData userData;
    public List<String> mSelectedTags;
    public List<CommunityGroups> communityGroups;
    public List<LocalFile> mSelectedFiles;

    /**
     * Each argument is stored as given, so the lists are shared with the sender, not copied.
     */
    public CommunityPostEvent(String content, UserDataResponse.UserData userData, List<String> mSelectedTags,
                              List<CommunityGroups> communityGroups, List<LocalFile> mSelectedFiles) {
        this.content = content;
        this.userData = userData;
        this.mSelectedTags = mSelectedTags;
        this.communityGroups = communityGroups;
        this.mSelectedFiles = mSelectedFiles;
    }
}
