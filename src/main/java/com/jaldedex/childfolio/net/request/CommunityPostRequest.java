/*
 * Holds a community post's text, author, target groups and media, and three nested types give each
 * tag, video and image its own pair of fields.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.response.UserDataResponse;

import java.util.List;

/**
 * A new community post, sent as JSON with these field names.
 */
public class CommunityPostRequest {
    public String content;
    public long created_at;
    public String post_type;
    public String source_type;
    /**
     * created_by reuses the community host's user type, so the author sent here has the same
     * token, user_id and names that getUserData returns.
     */
    public UserDataResponse.UserData created_by;
    public List<Tag> tags;
    /**
     * group_id is a list despite its singular name, so one post can target several groups.
     */
    public List<String> group_id;
    public List<Video> videos;
    public List<String> audios;
    public List<Image> images;

    public static class Tag {
        public String tagName;
        public String backgroundColor;
    }

    public static class Video {
        public String videoURL;
        public String videoThumbnailURL;
    }

    public static class Image {
        public String pictureURL;
        public String pictureThumbnailURL;
    }
}
