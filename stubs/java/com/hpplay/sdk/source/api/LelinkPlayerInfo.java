// Stand-in for the Hpplay Lelink player's media description: its type (102 a video) and URL.
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    private int type;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Used by the stand-in player. */
    public String getUrl() {
        return url;
    }
}
