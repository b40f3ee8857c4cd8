/*
 * Reports a collect or uncollect result; onSuccess carries the request's direction.
 */
package com.jaldedex.childfolio.new_course.collection_callback;

/**
 * 收藏回调
 */
public interface CollectionAdapterCallback {
    void onSuccess(boolean bool);

    void onFail(String e);
}
