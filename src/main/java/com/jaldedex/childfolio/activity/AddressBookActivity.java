/*
 * Shows the contact book as service providers and, beside them, the classes of one provider. On
 * start it reads the token and user id from preferences, loads providers, and automatically loads
 * classes for the first provider. Tapping a provider reloads the class panel. A per-request
 * sequence number keeps slow, outdated class responses from overwriting newer ones.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.ProviderAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.BaseNewRequest;
import com.jaldedex.childfolio.net.response.ChatClassResponse;
import com.jaldedex.childfolio.net.response.ProviderResponse;
import com.jaldedex.childfolio.net.service.IAddressBookService;
import com.jaldedex.childfolio.util.LanguageUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ChatAddressBookView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookActivity extends BaseActivity {
    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.mListProvider)
    ListView mListProvider;
    @BindView(R.id.mLinearClass)
    LinearLayout mLinearClass;
    String mToken;
    String mUserId;
    private ProviderAdapter providerAdapter;
    private List<ProviderResponse.DataBean> mProviderList = new ArrayList<>();
    private List<ChatClassResponse.DataBean> mChatClassList = new ArrayList<>();
    /**
     * Incremented for each class request and compared in its callbacks; starts at 0.
     */
    private int mClassRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    void initView() {

    }

    void initData() {
        // Token and user id must be read before getProviderList, because both the headers and the
        // request body use them.
        mToken = SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId = SpHandler.getInstance(getContext()).getString("user_id");
        getProviderList();
        Locale locale = LanguageUtils.getLocale(getContext());
        System.out.println("====="+locale.getLanguage());
    }

    @OnClick({R.id.mImgBack})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mImgBack:
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_book;
    }

    /**
     * 获取service Providerlist
     */
    void getProviderList() {
        // Only the provider request shows the loading dialog; class requests run without one.
        showLoadingDialog();
        BaseNewRequest request = new BaseNewRequest(mToken, mUserId);
        RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost())
                .getAllProvider(mToken, mUserId,request.getRequestBody())
                .enqueue(new Callback<ProviderResponse>() {
                    @Override
                    public void onResponse(Call<ProviderResponse> call, Response<ProviderResponse> response) {
                        dismissLoadingDialog();
                        ProviderResponse providerResponse = response.body();
                        if (providerResponse != null) {
                            // The provider list is replaced, not merged. The item-click listener
                            // below indexes into this list by row position, so it must match the
                            // adapter's rows.
                            mProviderList = providerResponse.getData();
                            providerAdapter = new ProviderAdapter(getContext(),providerResponse);
                            mListProvider.setAdapter(providerAdapter);
                            mListProvider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    getClassList(mProviderList.get(position).getProviderId());

                                }
                            });
                            // With no providers no class request is made, and the class panel
                            // keeps whatever it already showed.
                            if(mProviderList.size()>0){
                                getClassList(mProviderList.get(0).getProviderId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProviderResponse> call, Throwable t) {
                        dismissLoadingDialog();
                        // On failure only a toast is shown; the provider list and adapter are left
                        // as they were.
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Each response replaces all class rows. When several requests are in flight, only the
     * last one sent decides what is shown.
     */
    private void getClassList(String providerId) {
        // For example, tapping provider A sends seq 1 and tapping B sends seq 2. If A's reply
        // arrives last, 1 != 2 and it is dropped.
        final int seq = ++mClassRequestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("providerid", providerId);
        RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost())
                .getClassList(mToken, mUserId, map)
                .enqueue(new Callback<ChatClassResponse>() {
                    @Override
                    public void onResponse(Call<ChatClassResponse> call, Response<ChatClassResponse> response) {
                        if (seq != mClassRequestSeq) {
                            return;
                        }
                        ChatClassResponse chatClassResponse = response.body();
                        // Rows are cleared before the body is checked, so a non-2xx response
                        // empties the panel. A network failure also empties it.
                        mChatClassList.clear();
                        mLinearClass.removeAllViews();
                        if (chatClassResponse != null) {
                            mChatClassList = chatClassResponse.getData();
                            // Each class becomes its own ChatAddressBookView, initialised with the
                            // same token and user id.
                            for (ChatClassResponse.DataBean dataBean:    mChatClassList){
                                ChatAddressBookView chatAddressBookView = new ChatAddressBookView(getContext());
                                chatAddressBookView.initData(dataBean,mToken,mUserId);
                                mLinearClass.addView(chatAddressBookView);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatClassResponse> call, Throwable t) {
                        // A stale failure is ignored as well, so it cannot clear rows drawn for a
                        // newer request or show an error toast.
                        if (seq != mClassRequestSeq) {
                            return;
                        }
                        mChatClassList.clear();
                        mLinearClass.removeAllViews();
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

}
