package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yyydjk.library.BannerLayout;

/**
 * The course index's banner: yyydjk's BannerLayout, under the app's own names for its image
 * loader and its tap listener.
 */
public class MyBannerLayout extends BannerLayout {

    public interface ImageLoader extends BannerLayout.ImageLoader {
    }

    public interface OnBannerItemClickListener extends BannerLayout.OnBannerItemClickListener {
    }

    public MyBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
