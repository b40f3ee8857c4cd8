package chat.pickerimage.utils;

import android.content.Context;

import java.io.File;

/**
 * The chat module's storage folder: the given root, or the app's external files folder when
 * none is given.
 */
public class StorageUtil {
    private static String sRootPath;

    public static void init(Context context, String rootPath) {
        if (rootPath == null) {
            File dir = context.getExternalFilesDir(null);
            rootPath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }
        new File(rootPath).mkdirs();
        sRootPath = rootPath;
    }
}
