// Stand-in for the Transition of the Glide copy that Intercom's SDK bundles (the load's animation; none here).
package io.intercom.com.bumptech.glide.request.transition;

public interface Transition<R> {
}
