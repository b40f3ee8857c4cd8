package com.jaldedex.childfolio.push;

import android.content.Context;

import com.jaldedex.childfolio.util.SpHandler;
import com.pubnub.api.Pubnub;

/**
 * The PubNub client and the channel that the signed-in user's push messages arrive on.
 */
public class PubUtils {
    private static final String PUBLISH_KEY = "YOUR_PUBNUB_PUBLISH_KEY";
    private static final String SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";

    /** The signed-in user's id; empty when no one is signed in. */
    public static String getPubChannel(Context context) {
        return SpHandler.getInstance(context).getString(SpHandler.user_id);
    }

    /** With -Dchildfolio.server (as AppConfig) the client talks to that address, the stand-in server. */
    public static Pubnub initPub(Context context) {
        final String server = System.getProperty("childfolio.server");
        if (server == null || server.isEmpty()) {
            return new Pubnub(PUBLISH_KEY, SUBSCRIBE_KEY);
        }
        return new Pubnub(PUBLISH_KEY, SUBSCRIBE_KEY) {
            @Override
            protected String getPubnubUrl() {
                return server;
            }
        };
    }
}
