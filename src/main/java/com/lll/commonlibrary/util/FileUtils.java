package com.lll.commonlibrary.util;

import java.io.File;

/**
 * Files in the app's folders.
 */
public class FileUtils {

    /** The file name in dir, making dir when it is missing (the file itself is not created). */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, name);
    }

    /** Deletes everything inside dir (dir itself stays). */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDir(f);
            }
            f.delete();
        }
    }
}
