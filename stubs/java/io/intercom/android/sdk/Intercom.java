// Stand-in for the Intercom support-chat SDK (no Intercom service here): keeps the keys it is given.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static Intercom client;
    private final String apiKey;
    private final String appId;
    private Registration registration;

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

    /** Keeps the signed-in user's identity; there is no Intercom service to send it to. */
    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
    }

    /** No messenger is ever shown by this stand-in, so there is nothing to hide. */
    public void hideMessenger() {
    }
}
