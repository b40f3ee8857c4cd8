package com.jaldedex.childfolio.util;

import android.content.Context;

import com.jaldedex.childfolio.http.AppConfig;

/**
 * Avatar addresses: a full URL stays as it is; a stored file name is served by the base host.
 */
public class HeaderUtils {

    public static String getStudentFullHeaderUrl(String photoUrl, Context context) {
        if (photoUrl.startsWith("http://") || photoUrl.startsWith("https://")) {
            return photoUrl;
        }
        return AppConfig.getBaseHost() + "/" + photoUrl;
    }
}
