// Stand-in for yyydjk's BannerLayout: pages of images that its ImageLoader loads, turning by themselves when it plays; a tap on one tells the listener its position.
package com.yyydjk.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {
    /**
     * The delay is fixed here, while the library's BannerLayout takes its auto-play duration from
     * layout attributes, which this constructor ignores.
     */
    private static final long INTERVAL_MS = 4000;

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager mPager;
    private final List<String> mUrls = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerItemClickListener mListener;
    private boolean mAutoPlay;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlay && mUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setViewUrls(List<String> urls) {
        mUrls.clear();
        if (urls != null) mUrls.addAll(urls);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.displayImage(getContext(), mUrls.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL_MS);
    }
}
