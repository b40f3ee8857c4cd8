/*
 * Full-screen pager of the picture URLs in the "urls" extra. Each page is a SimpleDraweeView
 * created when it is needed, the pager starts at the "position" extra, and tapping any picture
 * finishes the activity.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

/**
 * Pictures (extra urls) one a page, opened at extra position; a tap closes it.
 */
public class PhotoGalleryActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("urls");
        ViewPager pager = findViewById(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing urls extra gives zero pages, so instantiateItem is never called with a
                // null array.
                return urls == null ? 0 : urls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets its own listener, so a tap anywhere on a picture returns to the
                // caller.
                SimpleDraweeView view = new SimpleDraweeView(PhotoGalleryActivity.this);
                view.setImageURI(urls[position]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself, so an identity comparison matches each
                // page to its view.
                return view == object;
            }
        });
        // Runs after setAdapter so the pages exist. ViewPager keeps an out-of-range value within
        // 0..count-1, and a missing extra means page 0.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
