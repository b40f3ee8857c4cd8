/*
 * Reports a collect or uncollect result without telling which one.
 */
package com.jaldedex.childfolio.new_course.collection_callback;

/**
 * 收藏回调
 */
public interface CollectionCallback {
    void onSuccess();

    void onFail(String e);
}
