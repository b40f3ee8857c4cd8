package com.jaldedex.childfolio.util;

import android.content.Context;

import com.jaldedex.childfolio.http.AppConfig;

/**
 * Header (avatar) URLs: a path the server gives is made whole on the base host.
 */
public class HeaderUtils {

    public static String getStudentFullHeaderUrl(String url, Context context) {
        return url.startsWith("http") ? url : AppConfig.getBaseHost() + url;
    }
}
