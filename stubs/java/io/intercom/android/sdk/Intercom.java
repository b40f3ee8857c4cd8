// Stand-in for the Intercom support-chat SDK (no Intercom service here): keeps the keys it is given.
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {
    private static Intercom client;
    private final String apiKey;
    private final String appId;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static Intercom client() {
        return client;
    }

    /** No messenger is ever shown by this stand-in, so there is nothing to hide. */
    public void hideMessenger() {
    }
}
