/*
 * Loads one banner slide into an ImageView. A path starting with http is fetched remotely. A
 * lesson_N or family_N key picks a bundled mipmap, chosen by the language value stored in
 * SpHandler.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Context;
import android.widget.ImageView;

import com.lll.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.SpHandler;
import com.yyydjk.library.BannerLayout;

public class BannerImageLoader implements BannerLayout.ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // The stored language is reduced to two cases: 0 stays 0 and any other value becomes 1.
        // Language 0 picks the resources with the _en suffix, and 1 picks the others.
        int spLanguage = SpHandler.getInstance(context).getInteger("language");
        int language = spLanguage == 0 ? 0 : 1;
        // Remote URLs go straight to ImageUtil and skip the language choice. The trailing true is
        // passed through unchanged.
        if (path.startsWith("http")) {
            ImageUtil.loadImage(context, path, imageView, true);
        } else if (path.startsWith("lesson")) {
            // Keys are expected as prefix_number. For example, "lesson_2" splits into ["lesson",
            // "2"], so strings[1] is "2" and the two banner picks the resource.
            String[] strings = path.split("_");
            // Only 1, 2 and 3 are handled here. Any other number falls through, and the ImageView
            // is left untouched.
            switch (strings[1]) {
                case "1":
                    if (language != 0) {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_one, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_one_en, imageView);
                    }
                    break;
                case "2":
                    if (language != 0) {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_two, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_two_en, imageView);
                    }
                    break;
                case "3":
                    if (language != 0) {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_three, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.lesson_plan_banner_three_en, imageView);
                    }
                    break;
            }
        } else if (path.startsWith("family")) {
            String[] strings = path.split("_");
            // Family keys only have slides 1 and 2. Any other number loads nothing.
            switch (strings[1]) {
                case "1":
                    if (language != 0) {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_one, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_one_en, imageView);
                    }
                    break;
                case "2":
                    if (language != 0) {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_two, imageView);
                    } else {
                        ImageUtil.loadImage(context, R.mipmap.family_activity_banner_two_en, imageView);
                    }
                    break;
            }
        }
    }
}
