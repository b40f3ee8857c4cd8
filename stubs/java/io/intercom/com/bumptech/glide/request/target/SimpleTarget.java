// Stand-in for the SimpleTarget of the Glide copy that Intercom's SDK bundles: an app Glide target that hands on the loaded resource.
package io.intercom.com.bumptech.glide.request.target;

import io.intercom.com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<R> extends com.bumptech.glide.request.target.SimpleTarget<R> {

    public abstract void onResourceReady(R resource, Transition<? super R> transition);

    @Override
    public void onResourceReady(R resource, com.bumptech.glide.request.transition.Transition<? super R> transition) {
        onResourceReady(resource, (Transition<? super R>) null);
    }
}
