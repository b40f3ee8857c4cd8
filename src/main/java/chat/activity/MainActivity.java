/*
 * Shows a chat screen whose right-hand drawer lists school logos, one per provider fetched from
 * the address-book service. onCreate wires MainView to MainController, reads the stored token and
 * user id, and starts the provider request. When the reply arrives, each provider gets a
 * ChatClassFragment at the same index in mFragments as in providerList, so an adapter position
 * also picks its fragment. mChecked and mLastChecked hold the selected and previous positions.
 * Logo clicks update them, redraw the highlight and swap the fragment shown in drawer_content_lt.
 * Sliding the drawer also pushes the main content aside, and on Android O and later the context is
 * rebuilt with the app's chosen locale.
 */
package chat.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import chat.activity.fragment.ConversationListFragment;
import chat.controller.MainController;
import chat.view.MainView;

import cn.jiguang.api.JCoreInterface;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.fragment.ChatClassFragment;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.BaseNewRequest;
import com.jaldedex.childfolio.net.response.ChatClassResponse;
import com.jaldedex.childfolio.net.response.ProviderResponse;
import com.jaldedex.childfolio.net.service.IAddressBookService;
import com.jaldedex.childfolio.util.LanguageUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends FragmentActivity {

    private MainView mMainView;
    private MainController mMainController;

    private String mToken;
    private String mUserId;

    private RecyclerView school_logo_rv;
    private LinearLayout right_drawer_lt;
    private DrawerLayout drawer_layout;

    /**
     * Filled in the same order as providerList, so mFragments.get(i) belongs to
     * providerList.get(i).
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * mChecked starts at 0, so the first provider is shown once data arrives. mLastChecked is -1
     * while no fragment has been shown yet.
     */
    private int mChecked = 0;
    private int mLastChecked = -1;
    private List<ProviderResponse.DataBean> providerList = new ArrayList<>();
    private List<ChatClassResponse.DataBean> classList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat);
        mMainView = (MainView) findViewById(R.id.main_view);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        school_logo_rv = (RecyclerView) findViewById(R.id.school_logo_rv);
        right_drawer_lt = (LinearLayout) findViewById(R.id.right_drawer_lt);

        // initModule runs before the controller is built, which wraps mMainView.
        mMainView.initModule();
        mMainController = new MainController(mMainView, this);

        // The address-book button toggles the right drawer: it closes if open and opens otherwise.
        mMainController.setAddressBookClickListener(new ConversationListFragment.AddressBookClickListener() {
            @Override
            public void bookClick() {
                if (drawer_layout.isDrawerOpen(right_drawer_lt)){
                    drawer_layout.closeDrawer(right_drawer_lt);
                }else {
                    drawer_layout.openDrawer(right_drawer_lt);
                }
            }
        });

        mMainView.setOnClickListener(mMainController);
        //设置切换组监听
        mMainView.setOnPageChangeListener(mMainController);

        // Both values must be read before getProvideData, which sends them with the request.
        mToken = SpHandler.getInstance(this).getString("x-access-token");
        mUserId = SpHandler.getInstance(this).getString("user_id");

        setDrawerListener();
        getProvideData();

    }

    private void setDrawerListener(){
        //设置右边抽屉监听,定制侧滑效果
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(android.view.View drawerView, float slideOffset) {
                //获取被“拉开”布局的Content
                float scaleWidth = 1.0F-(1.0f - slideOffset);
                // scaleWidth works out to slideOffset itself, so the content moves left by that
                // fraction of the drawer width. For example, a 300px drawer half open (0.5) shifts
                // the content by -150px, and fully open shifts it by -300px.
                drawer_layout.getChildAt(0).setTranslationX(-1.0F*scaleWidth*drawerView.getMeasuredWidth());
            }


            @Override
            public void onDrawerOpened(android.view.View drawerView) {

            }

            @Override
            public void onDrawerClosed(android.view.View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    public FragmentManager getSupportFragmentManger() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onPause() {
        JCoreInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Lifecycle events go to JCoreInterface, and the conversation list is re-sorted each time
        // the screen comes back.
        JCoreInterface.onResume(this);
        mMainController.sortConvList();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Any locale change must be made here, before the activity inflates its resources.
        super.attachBaseContext(languageWork(base));
    }

    private Context languageWork(Context context) {
        // Below Android O the base context is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return updateResources(context);
        } else {
            return context;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = LanguageUtils.getLocale(context);
        // With no saved locale, the context is returned unchanged.
        if (locale == null) {
            return context;
        }
        android.content.res.Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));

        // The returned context's resources use the chosen locale, for example locale-specific
        // strings.
        return context.createConfigurationContext(configuration);
    }

    private void getProvideData() {
        final BaseNewRequest request = new BaseNewRequest(mToken, mUserId);
        // The response arrives asynchronously. Until then both lists are empty and the drawer
        // shows nothing.
        RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost()).getAllProvider(mToken, mUserId, request.getRequestBody()).enqueue(new retrofit2.Callback<ProviderResponse>() {
            @Override
            public void onResponse(Call<ProviderResponse> call, Response<ProviderResponse> response) {
                ProviderResponse body = response.body();
                if (body != null){
                    // Each fragment is created from the provider at the same index, keeping the
                    // two lists in step.
                    providerList.addAll(body.getData());

                    for (int i = 0; i < providerList.size(); i++){
                        mFragments.add(ChatClassFragment.newInstance(providerList.get(i)));
                    }
                    initAdapter();
                }
            }

            @Override
            public void onFailure(Call<ProviderResponse> call, Throwable t) {
                // On a failed request a toast is shown and no fragment or adapter is set up.
                Toast.makeText(MainActivity.this,"请求失败",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initAdapter() {
        // The first call builds the adapter and shows the fragment at mChecked. Later calls only
        // refresh the rows.
        if (school_logo_rv.getAdapter() == null){
            school_logo_rv.setAdapter(new BaseAdapter() {
                @Override
                public boolean clickable() {
                    return true;
                }

                @Override
                public boolean longClickable() {
                    return false;
                }

                @Override
                public int getItemCount() {
                    return providerList.size();
                }

                @Override
                public int getLayoutID(int position) {
                    return R.layout.item_chat_school;
                }

                @Override
                public void onBindView(BaseViewHolder holder,  int position) {
                    ImageView chat_school_logo_iv = (ImageView) holder.getView(R.id.chat_school_logo_iv);
                    RelativeLayout chat_school_lt = (RelativeLayout) holder.getView(R.id.chat_school_lt);

                    // If a logo fails to load, Glide shows the default school image instead.
                    Glide.with(MainActivity.this).load(providerList.get(position).getLogo()).error(R.mipmap.school_img).into(chat_school_logo_iv);

                    // Only the selected row gets the highlight shape. All other rows get a plain
                    // color, so rebinding after a click moves the highlight.
                    if (position == mChecked){
                        chat_school_lt.setBackground(ContextCompat.getDrawable(MainActivity.this,R.drawable.shape_item_chat_school));
                    }else {
                        chat_school_lt.setBackgroundColor(getResources().getColor(R.color._eceef5));
                    }
                }

                @Override
                public void onItemClick(View v, int position) {
                    // Clicking the row that is already selected does nothing.
                    if (mChecked == position){
                        return;
                    }
                    // For example, clicking row 2 while on row 0 sets mLastChecked to 0 and
                    // mChecked to 2. Fragment 0 is then hidden and fragment 2 is added or shown.
                    mLastChecked = mChecked;
                    mChecked = position;
                    notifyDataSetChanged();
                    switchFragmentInIndex();
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            school_logo_rv.setLayoutManager(manager);

            // mLastChecked is still -1 at this point, so the first fragment goes in through the
            // replace path.
            switchFragmentInIndex();
        }else {
            school_logo_rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void switchFragmentInIndex() {
        // With an empty provider list, the size is 0 and no switch happens.
        if (mFragments.size()>mChecked){
            switchFragment(mLastChecked>=0?mFragments.get(mLastChecked):null,mFragments.get(mChecked));
        }
    }

    public void switchFragment(BaseFragment lastFragment, BaseFragment targetFragment) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // With no previous fragment, the target replaces whatever is in the container. Later
        // switches hide and show instead, so each fragment stays attached along with its state.
        if (lastFragment == null){
            if (targetFragment != null){
                transaction.replace(R.id.drawer_content_lt,targetFragment);
                transaction.commitAllowingStateLoss();
            }
            return;
        }

        // A fragment is added only on its first visit. After that it is just shown again.
        if (!targetFragment.isAdded()) {
            transaction.hide(lastFragment).add(R.id.drawer_content_lt, targetFragment).commit();
        } else {
            transaction.hide(lastFragment).show(targetFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled and super is never called, so pressing back does not
        // close this screen. Other keys also skip the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
