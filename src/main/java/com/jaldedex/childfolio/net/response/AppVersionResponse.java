/*
 * Plain fields for an app version check reply: a success flag, two message strings, and a data
 * block with version numbers, release notes and a download link.
 */
package com.jaldedex.childfolio.net.response;

public class AppVersionResponse  {
    public Data data;
    public String message;
    public String errMsg;
    public boolean isSuccess;
    public static class Data{
        public int versionCode;
        public String appID;
        public String appName;
        public String versionName;
        public String updateLog;
        public String forceInstall;
        public String downloadUrl;
    }
}
