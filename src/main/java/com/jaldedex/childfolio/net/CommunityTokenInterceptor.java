package com.jaldedex.childfolio.net;

import android.content.Context;

/**
 * Signs the community host's requests with the same user id, token and language headers as the
 * new-post host's.
 */
public class CommunityTokenInterceptor extends NewTokenInterceptor {

    public CommunityTokenInterceptor(Context context) {
        super(context);
    }
}
