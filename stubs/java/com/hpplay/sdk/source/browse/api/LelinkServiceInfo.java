// Stand-in for the Hpplay Lelink casting service's device (a TV).
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    boolean connected;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isConnect() {
        return connected;
    }

    /** Used by the stand-in player. */
    public void setConnect(boolean connected) {
        this.connected = connected;
    }
}
