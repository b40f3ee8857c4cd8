// Stand-in for the Adobe Creative SDK foundation (no Adobe sign-in here): takes the app's credentials.
package com.adobe.creativesdk.foundation;

import android.content.Context;

import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class AdobeCSDKFoundation {
    private static IAdobeAuthClientCredentials credentials;

    public static void initializeCSDKFoundation(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof IAdobeAuthClientCredentials) {
            credentials = (IAdobeAuthClientCredentials) app;
        }
    }
}
