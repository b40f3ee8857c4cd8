/*
 * Hands each load to Glide, bound to the given context, from either a URL or a resource id into an
 * ImageView. One URL variant can add a center-crop transform.
 */
package com.lll.commonlibrary.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide.
 */
public class ImageUtil {

    /** centerCrop: fills the view, cropping the image. */
    public static void loadImage(Context context, String url, ImageView imageView, boolean centerCrop) {
        // Without cropping, an empty RequestOptions leaves Glide's defaults in place.
        Glide.with(context).load(url).apply(centerCrop ? RequestOptions.centerCropTransform() : new RequestOptions())
                .into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
