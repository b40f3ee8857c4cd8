/*
 * Puts a vertical list of provider logos beside a content area and shows one ChatClassFragment per
 * provider in that area. Nothing is built until setData is called: it inflates the layout, makes
 * one fragment per provider in list order, sets up the logo list, and shows the fragment at
 * mChecked. Tapping another logo moves mChecked, and switchFragment hides the previous fragment
 * and adds or shows the new one. The Context must be a FragmentActivity, because its support
 * FragmentManager runs every transaction.
 */
package chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.fragment.ChatClassFragment;
import com.jaldedex.childfolio.net.response.ProviderResponse;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import io.intercom.com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DrawerRightLayout extends LinearLayout{
    private View rootView;
    private RecyclerView school_logo_rv;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Provider entries backing both the logo rows and mFragments; position i in the list matches
     * fragment i.
     */
    private List<ProviderResponse.DataBean> providerList;
    private List<BaseFragment> mFragments=new ArrayList<>();
    private FrameLayout contentLayout;
    /**
     * Index of the logo and fragment currently selected; starts at the first provider.
     */
    private int mChecked=0;
    /**
     * Index shown before the last switch; -1 means no fragment has been shown yet, which makes
     * switchFragment use replace instead of hide.
     */
    private int mLastChecked = -1;

    public DrawerRightLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        mInflater=LayoutInflater.from(context);
    }

    public void setData(List<ProviderResponse.DataBean> providerList){
        this.providerList=providerList;
        findView();
    }

    public void findView(){
        // Inflating with this as the parent attaches the drawer layout directly to this
        // LinearLayout.
        rootView=mInflater.inflate(R.layout.drawer_right_layout,this);
        school_logo_rv=(RecyclerView)rootView.findViewById(R.id.school_logo_rv);
        contentLayout=(FrameLayout) rootView.findViewById(R.id.drawer_content_lt);

        // Fragments are made up front but only added to the FragmentManager when first selected.
        for (int i = 0; i <providerList.size() ; i++) {
            mFragments.add(ChatClassFragment.newInstance(providerList.get(i)));
        }
        initAdapter();
        switchFragmentInIndex();
    }

    private void initAdapter() {
        // Only the first call builds the adapter and layout manager; later calls just rebind the
        // rows.
        if(school_logo_rv.getAdapter()==null){
            school_logo_rv.setAdapter(new BaseAdapter() {
                @Override
                public void onBindView(BaseViewHolder holder, int position) {
                    ImageView imageView=(ImageView) holder.getView(R.id.chat_school_logo_iv);
                    // Glide loads each provider's logo into the row image asynchronously.
                    Glide.with(context).load(providerList.get(position).getLogo()).into(imageView);
                }

                @Override
                public boolean longClickable() {
                    return false;
                }

                @Override
                public int getLayoutID(int viewType) {
                    return R.layout.item_chat_school;
                }

                @Override
                public int getItemCount() {
                    return providerList.size();
                }

                @Override
                public boolean clickable() {
                    return true;
                }

                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the logo that is already selected returns early, so no transaction
                    // is committed.
                    if (mChecked == position) {
                        return;
                    }
                    // Example: with 0 selected, tapping row 2 sets mLastChecked to 0 and mChecked
                    // to 2, so fragment 0 is hidden and fragment 2 is added or shown.
                    mLastChecked = mChecked;
                    mChecked = position;
                    notifyDataSetChanged();
                    switchFragmentInIndex();
                }
            });
            LinearLayoutManager manager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
            school_logo_rv.setLayoutManager(manager);
        }
        else{
            school_logo_rv.getAdapter().notifyDataSetChanged();
        }

    }

    private void switchFragmentInIndex() {
        // With an empty provider list both sizes are 0, so nothing is shown.
        if (mFragments.size() > mChecked) {
            BaseFragment baseFragment = mLastChecked >= 0 ? mFragments.get(mLastChecked) : null;
            BaseFragment mfragment = mFragments.get(mChecked);
            switchFragment(baseFragment, mfragment);
        }
    }

    public void switchFragment(BaseFragment lastFragment, BaseFragment nextFragment) {
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // First display: replace puts the fragment in drawer_content_lt and drops whatever that
        // container held before.
        if (lastFragment == null) {
            if (nextFragment != null) {
                transaction.replace(contentLayout.getId(), nextFragment);
                transaction.commit();
            }
            return;
        }
        // Hide and show keep each fragment alive, so a provider's chat view keeps its state when
        // you switch back; add runs only on a fragment's first visit.
        if (!nextFragment.isAdded()) {
            transaction.hide(lastFragment).add(contentLayout.getId(), nextFragment).commit();
        } else {
            transaction.hide(lastFragment).show(nextFragment).commit();
        }
    }
}
