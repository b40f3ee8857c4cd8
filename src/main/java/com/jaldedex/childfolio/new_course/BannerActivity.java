/*
 * Shows an auto-playing image banner whose slides depend on the module id passed in the launch
 * intent. The id is turned into a list of string keys, and BannerImageLoader maps each key to a
 * picture. The back icon simply triggers the normal back behaviour.
 */
package com.jaldedex.childfolio.new_course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerActivity extends BaseActivity {

    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.banner_lt)
    BannerLayout bannerLayout;

    private String moduleId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_banner;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id must be read before setBannerLayout runs, because the switch there chooses the
        // slides from it.
        moduleId = getIntent().getStringExtra("moduleId");

        setBannerLayout();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setBannerLayout() {

        List<String> data = new ArrayList<>();
        // Each known id adds keys of the form prefix_number. An unrecognised id leaves the list
        // empty, so the banner gets no slides.
        switch (moduleId) {
            case "6967aa96-fdf2-4848-8d00-053e5f49b07e":
                data.add("family_1");
                data.add("family_2");
                break;
            case "6e347bbf-1b65-4170-a64a-cbfc096dc644":
                data.add("lesson_1");
                data.add("lesson_2");
                data.add("lesson_3");
                break;
        }

        bannerLayout.setAutoPlay(true);
        // The loader must be set before the keys, because each key is not a URL and only the
        // loader knows how to turn it into an image.
        bannerLayout.setImageLoader(new BannerImageLoader());
        bannerLayout.setViewUrls(data);

    }

}
