// Stand-in for the Glide copy that Intercom's SDK bundles: hands the load to the app's Glide.
package io.intercom.com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public final class Glide {
    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
