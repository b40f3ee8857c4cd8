package chat.utils.photovideo.takevideo.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The app's cache folder on external storage, or its internal one when there is none.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
