package chat.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldedex.childfolio.R;

/**
 * The chat home's view: a title bar with a back button over the pages (the conversation list).
 */
public class MainView extends RelativeLayout {
    private View mBackBtn;
    private ScrollControlViewPager mViewContainer;

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule() {
        mBackBtn = findViewById(R.id.main_back_btn);
        mViewContainer = (ScrollControlViewPager) findViewById(R.id.main_viewpager);
    }

    /** The listener hears the title bar's buttons. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mBackBtn.setOnClickListener(listener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewContainer.addOnPageChangeListener(listener);
    }

    public void setViewPagerAdapter(PagerAdapter adapter) {
        mViewContainer.setAdapter(adapter);
    }
}
