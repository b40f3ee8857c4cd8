/*
 * Keeps two lists, one of image paths and one of video paths, filled from the external media store
 * by a single query routine. All access to the lists is synchronized on the lazily created shared
 * instance. Each LocalFile carries a file's local, preview and remote paths plus a counter of
 * finished upload parts. Uploaders raise that counter, and the file is finished once the count
 * reaches what its type needs.
 */
package com.jaldedex.childfolio.util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.jaldedex.childfolio.base.CFApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's images and videos, read from the media store, and the files a user picked for
 * upload.
 */
public class LocalImageHelper {
    /**
     * Created on the first getInstance call, which is synchronized.
     */
    private static LocalImageHelper instance;
    private final List<LocalFile> images = new ArrayList<>();
    private final List<LocalFile> videos = new ArrayList<>();

    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    public synchronized void loadImage() {
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, 0, images);
    }

    public synchronized void loadVideo() {
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, 1, videos);
    }

    /** The loaded images (type 0) or videos (type 1). */
    public synchronized List<LocalFile> getFiles(int type) {
        // Returns a copy, so a caller can iterate it while a reload clears and refills the list
        // underneath.
        return new ArrayList<>(type == 0 ? images : videos);
    }

    public synchronized void reloadData() {
        loadImage();
        loadVideo();
    }

    /**
     * Clears the target list before querying, so a failed query leaves it empty instead of stale.
     * Only the file-path column is read, and the cursor is closed even if reading throws.
     */
    private void load(android.net.Uri uri, String column, int type, List<LocalFile> into) {
        into.clear();
        Cursor cursor = CFApplication.getApplication().getContentResolver()
                .query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Media-store entries start with no thumbnail path.
                into.add(new LocalFile(cursor.getString(0), null, type));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * A picked file and its upload: type 0 image, 1 video, 2 audio, -1 already a remote URL.
     * Images and videos upload a thumbnail and the original, audio only the original; each
     * finished part calls addCurrentState.
     */
    public static class LocalFile implements Serializable {
        public String originalPath;
        public String thumbnailPath;
        public String previewPath;
        public String awsOriginalPath;
        public String awsThumbnailPath;
        public int type;
        /**
         * Number of upload parts finished so far. It is guarded by the object's lock.
         */
        private int currentState;

        public LocalFile(String originalPath, String thumbnailPath, int type) {
            this.originalPath = originalPath;
            this.thumbnailPath = thumbnailPath;
            this.type = type;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getPreviewPath() {
            return previewPath;
        }

        public synchronized void recycleCurrentState() {
            currentState = 0;
        }

        public synchronized void addCurrentState() {
            currentState++;
        }

        public synchronized boolean isFinishUpload() {
            // Type 2 (audio) needs 1 part and every other type needs 2. For example, an image with
            // a count of 1 is not finished, and a count of 2 finishes it.
            return currentState >= (type == 2 ? 1 : 2);
        }

        public synchronized String getCurrentState() {
            return originalPath + ": " + currentState + " of " + (type == 2 ? 1 : 2) + " parts uploaded";
        }
    }
}
