package com.jaldedex.childfolio.util;

import com.jaldedex.childfolio.filehelper.PathUtils;

/**
 * App-wide switches and the cache folders under the app's root folder.
 */
public class CFConstant {
    /** The server region: true for the international (US) servers. */
    public static boolean isUSServer = false;
    public static boolean isLargeServer = false;
    public static boolean isAnji = false;
    public static boolean isInternalDevelopmentApp = false;
    /** Set while a moment is copied into the editor, read by the editor. */
    public static boolean isCopyAndEditMoment = false;

    private static final String ROOT = PathUtils.getInstance().getRootPath();
    public static final String IMAGE_FULL_CACHE_PATH = ROOT + "/image";
    public static final String RECORD_FULL_CACHE_PATH = ROOT + "/record";
    public static final String VIDEO_FULL_CACHE_PATH = ROOT + "/video";
    public static final String FILE_FULL_CACHE_PATH = ROOT + "/file";
}
