package com.jaldedex.childfolio.net.aws;

import com.jaldedex.childfolio.http.AppConfig;

/**
 * Where the uploaded files are kept: the object store's address, to which an object's key is added.
 */
public class AwsUtils {

    public static String getS3ResultBaseUrl() {
        return AppConfig.getBaseHost() + "/s3/";
    }
}
