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
}
