/*
 * Loads a banner into an ImageView by looking at the path's prefix. An "http" prefix, which also
 * covers "https", loads from the network. "lesson" and "family" paths select a bundled image by
 * the number after the underscore. The language setting is read again on every call, so a change
 * to it shows on the next banner that loads.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.widget.ImageView;

import com.lll.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.SpHandler;

/**
 * Loads banner images: "http..." paths from the network, "lesson_N" and "family_N"
 * from bundled resources, choosing the English variant when the language setting is 0.
 */
public class MyBannerImageLoader implements MyBannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String path, final ImageView imageView) {
        int language = SpHandler.getInstance(context).getInteger("language");
        boolean isChinese = false;
        // Any nonzero stored value counts as Chinese.
        if (language == 0) {
            isChinese = false;
        } else {
            isChinese = true;
        }
        if (path.startsWith("http")) {
            // The null check covers only the network branch.
            if (context != null) {
                ImageUtil.loadImage(context, path, imageView,true);
            }
        } else if (path.startsWith("lesson")) {
            // The path must contain an underscore followed by the number, so "lesson_2" splits
            // into "lesson" and "2".
            switch (path.split("_")[1]) {
                // Only "1" to "3" are matched; another number such as "lesson_4" loads nothing and
                // leaves the view unchanged.
                case "1":
                    if (isChinese) {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_one, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_one_en, imageView);
                    }
                    break;
                case "2":
                    if (isChinese) {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_two, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_two_en, imageView);
                    }
                    break;
                case "3":
                    if (isChinese) {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_three, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_three_en, imageView);
                    }
                    break;
            }
        } else if (path.startsWith("family")) {
            // Only "1" and "2" exist for family banners; any other number, or a path with none of
            // the three prefixes, loads nothing.
            switch (path.split("_")[1]) {
                case "1":
                    if (isChinese) {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_one, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_one_en, imageView);
                    }
                    break;
                case "2":
                    if (isChinese) {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_two, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_two_en, imageView);
                    }
                    break;
            }
        }
    }
}
