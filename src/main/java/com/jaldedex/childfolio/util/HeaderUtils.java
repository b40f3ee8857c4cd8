package com.jaldedex.childfolio.util;

import android.content.Context;

import com.jaldedex.childfolio.http.AppConfig;

/**
 * Header (avatar) URLs: a full URL stays as it is; a path or file name the server gives is made
 * whole on the base host.
 */
public class HeaderUtils {

    public static String getStudentFullHeaderUrl(String url, Context context) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return AppConfig.getBaseHost() + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * A user's photo URL: an absolute URL as it is, a path on the base host.
     */
    public static String getUserFullHeaderUrl(String url, Context context) {
        return getStudentFullHeaderUrl(url, context);
    }
}
