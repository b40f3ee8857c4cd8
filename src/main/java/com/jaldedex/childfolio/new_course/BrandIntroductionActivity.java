/*
 * Shows a brand description image, loaded by Glide from the URL passed in the launch intent. The
 * back icon closes the screen.
 */
package com.jaldedex.childfolio.new_course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.view.IconTextView;

public class BrandIntroductionActivity extends BaseActivity {

    @BindView(R.id.normal_top_bar_back_tv)
    IconTextView normal_top_bar_back_tv;
    @BindView(R.id.mImgDesc)
    ImageView mImgDesc;

    @Override
    public int getContentViewId() {
        return R.layout.activity_brand_introduction;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "BrandDesc" extra holds an image URL, not text. It may be absent.
        String mBrandDesc = getIntent().getStringExtra("BrandDesc");

        // error is shown when the load fails. fallback is shown when the URL is null, so a missing
        // extra still shows the default course icon.
        Glide.with(getContext())
                .load(mBrandDesc)
                .error(R.mipmap.icon_course_default)
                .fallback(R.mipmap.icon_course_default)
                .into(mImgDesc);

        normal_top_bar_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this screen directly instead of going through the back-press
                // handling.
                finish();
            }
        });

    }

}
