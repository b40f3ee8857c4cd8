/*
 * Builds the chat home's behaviour on top of MainView. The constructor gives the view pager an
 * adapter with a single page, the one ConversationListFragment this controller owns. The
 * controller then forwards the address-book listener and reload requests to that fragment. As a
 * click listener it finishes the activity on the back button; the page-change callbacks are left
 * empty.
 */
package chat.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import chat.activity.MainActivity;
import chat.activity.fragment.ConversationListFragment;
import chat.view.MainView;

import com.jaldedex.childfolio.R;

/**
 * The chat home's controller: puts the conversation list in the main view's pages and answers
 * its buttons.
 */
public class MainController implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final MainActivity mContext;
    /**
     * Created once with the controller, so getItem hands out the same fragment, and listeners set
     * through this controller reach the instance that is shown.
     */
    private final ConversationListFragment mConvListFragment = new ConversationListFragment();

    public MainController(MainView mainView, MainActivity context) {
        mContext = context;
        mainView.setViewPagerAdapter(new FragmentPagerAdapter(context.getSupportFragmentManger()) {
            @Override
            public Fragment getItem(int position) {
                return mConvListFragment;
            }

            @Override
            public int getCount() {
                // One page only, so every position maps to the conversation list.
                return 1;
            }
        });
    }

    public void setAddressBookClickListener(ConversationListFragment.AddressBookClickListener listener) {
        mConvListFragment.setAddressBookClickListener(listener);
    }

    /** Shows the conversations again, the latest message first. */
    public void sortConvList() {
        mConvListFragment.sortConvByLastMsgTime();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from other views are ignored.
        if (v.getId() == R.id.main_back_btn) {
            mContext.finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
