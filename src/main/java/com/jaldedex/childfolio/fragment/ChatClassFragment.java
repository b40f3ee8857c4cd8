/*
 * Shows a school's classes, each expandable into its parents, and opens a chat with a tapped
 * parent. The provider passed to newInstance is read in onCreate. Once the view exists, the stored
 * token and user id are sent with one request for the class list. getParentData then asks for each
 * class's parents one class at a time, appends each result to uiDataList and refreshes the list
 * through initView. Tapping a parent looks up their chat user, creates a conversation if none
 * exists and starts ChatActivity, and the kept disposable is disposed when the view is destroyed.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import chat.activity.ChatActivity;
import chat.entity.Event;
import chat.entity.EventType;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.ChatClassAndParentAdapter;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.ChatClassResponse;
import com.jaldedex.childfolio.net.response.ChatParentResponse;
import com.jaldedex.childfolio.net.response.ProviderResponse;
import com.jaldedex.childfolio.net.service.IAddressBookService;
import com.jaldedex.childfolio.util.SpHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatClassFragment extends BaseFragment {

    /**
     * Assigned from the inflated layout by the generated binding class and set back to null by its
     * unbind.
     */
    @BindView(R.id.chat_school_name_tv)
    TextView chat_school_name_tv;
    @BindView(R.id.chat_class_parent_expandable_lv)
    ExpandableListView chat_class_parent_expandable_lv;

    /**
     * Provider restored from the arguments in onCreate; gives the school name shown at the top and
     * the providerid sent with the class request.
     */
    private ProviderResponse.DataBean dataBean;
    /**
     * Token and user id are read from SpHandler in onViewCreated and passed as the first two
     * arguments of both the class and the parent requests.
     */
    String mToken;
    String mUserId;
    /**
     * Classes from the first request; since concatMap keeps source order, this order becomes the
     * order of groups in the list.
     */
    private List<ChatClassResponse.DataBean> mChatClassList;
    private ChatClassAndParentAdapter chatClassAndParentAdapter;
    /**
     * Rows shown by the adapter, one per class whose parent request returned a body, in class
     * order; the adapter gets this same list object, so additions appear after
     * notifyDataSetChanged.
     */
    private List<UIData> uiDataList=new ArrayList<>();
    /**
     * Kept only so onDestroyView can stop the parent-request chain.
     */
    private Disposable mDisposable;
    /**
     * The provider travels in the arguments Bundle under the key provide, so it must be
     * Serializable; onCreate reads it back with the same key.
     */
    public static ChatClassFragment newInstance(ProviderResponse.DataBean dataBean) {
        ChatClassFragment chatClassFragment = new ChatClassFragment();
        Bundle args = new Bundle();
        args.putSerializable("provide", dataBean);
        chatClassFragment.setArguments(args);
        return chatClassFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since otherwise there are no arguments to read.
        dataBean = (ProviderResponse.DataBean) getArguments().getSerializable("provide");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View mView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mView, savedInstanceState);
        // The bound views exist by now, so the label can be set; the credentials are read before
        // getClassData because it sends them.
        chat_school_name_tv.setText(dataBean.getProviderName());
        mToken = SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId = SpHandler.getInstance(getContext()).getString("user_id");
        getClassData();
    }

    /**
     * 获取班级数据
     */
    private void getClassData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("providerid", dataBean.getProviderId());
        RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost())
                .getClassList(mToken, mUserId, paramsMap)
                .enqueue(new Callback<ChatClassResponse>() {
                    @Override
                    public void onResponse(Call<ChatClassResponse> call, Response<ChatClassResponse> response) {
                        // Retrofit also calls onResponse for HTTP errors, with a null body, in
                        // which case nothing further happens and the list stays empty.
                        ChatClassResponse classResponse = response.body();
                        if (classResponse != null) {
                            mChatClassList = classResponse.getData();
                            getParentData();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatClassResponse> call, Throwable t) {
                        // The callback can arrive after the fragment has been detached, when
                        // getActivity returns null, so the toast is skipped then.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "获取班级列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getParentData() {
        // concatMap subscribes to one class's inner Observable at a time and waits for it to
        // complete, so parent requests run one after another; for classes A, B and C, at most
        // three rows arrive, A's first.
        Observable.fromIterable(mChatClassList)
                .concatMap(new Function<ChatClassResponse.DataBean, ObservableSource<UIData>>() {
                    @Override
                    public ObservableSource<UIData> apply(final ChatClassResponse.DataBean dataBean) throws Exception {
                        // Wraps the callback-based Retrofit call so its asynchronous answer
                        // becomes an emission that concatMap can wait on.
                        return Observable.create(new ObservableOnSubscribe<UIData>() {
                            @Override
                            public void subscribe(final ObservableEmitter<UIData> e) throws Exception {
                                HashMap<String, String> paramsMap = new HashMap<String, String>();
                                paramsMap.put("classid", dataBean.getClassId());
                                Call<ChatParentResponse> parentCall = RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost())
                                        .getParentList(mToken, mUserId, paramsMap);
                                parentCall.enqueue(new Callback<ChatParentResponse>() {
                                    @Override
                                    public void onResponse(Call<ChatParentResponse> call, Response<ChatParentResponse> response) {
                                        ChatParentResponse parentResponse= response.body();
                                        // The inner source emits only for a non-null body and
                                        // completes either way, so concatMap always moves on to
                                        // the next class.
                                        if (parentResponse != null) {
                                            UIData uiData = new UIData();
                                            uiData.setClassData(dataBean);
                                            // The parent list taken from getResult2 becomes the
                                            // children of this class's group.
                                            uiData.setParentListData(parentResponse.getData().getResult2());
                                            e.onNext(uiData);
                                            e.onComplete();
                                        } else {
                                            e.onComplete();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ChatParentResponse> call, Throwable t) {
                                        // An error ends the whole chain: later classes are never
                                        // requested and onComplete never runs, while rows already
                                        // added stay on screen because onError below does nothing.
                                        e.onError(new Throwable("获取班级列表失败"));
                                    }
                                });
                            }

                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UIData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroyView can dispose the subscription.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(UIData value) {
                        // observeOn delivers here on the main thread, so the list the adapter
                        // reads only changes on the UI thread.
                        uiDataList.add(value);
                        //刷新数据
                       initView();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Also refreshing at the end means the adapter is created even when no
                        // class produced a row.
                        initView();
                    }
                });
    }

    private void initView(){
        // The first call creates the adapter over uiDataList and installs the click listener;
        // later calls only notify the adapter, because it still holds the same list object.
        if(chatClassAndParentAdapter == null){
            chatClassAndParentAdapter = new ChatClassAndParentAdapter(getActivity(), uiDataList);
            chat_class_parent_expandable_lv.setAdapter(chatClassAndParentAdapter);
            //设置Item点击监听
            chat_class_parent_expandable_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, final int childPosition, long id) {
                    // groupPosition picks the class row in uiDataList and childPosition picks the
                    // parent within its getParentListData.
                    final ChatParentResponse.DataBean.Result2Bean result2Bean = uiDataList.get(groupPosition).getParentListData().get(childPosition);
                    // Looks up the parent's chat account by user id and app key; the Intent is
                    // built only inside this asynchronous callback.
                    JMessageClient.getUserInfo(result2Bean.getUserId(), result2Bean.getAppkey(), new GetUserInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, UserInfo userInfo) {
                            // A non-zero status, a missing user or a detached fragment drops the
                            // tap without any message.
                            if (i != 0 || userInfo == null || getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ChatActivity.class);
                            intent.putExtra("targetId", userInfo.getUserName());
                            intent.putExtra("targetAppKey", userInfo.getAppKey());
                            // The title falls back from note name to nickname to user name and
                            // takes the first non-empty one; with no note name and a nickname of
                            // Tom, the title is Tom.
                            String title=userInfo.getNotename();
                            if(TextUtils.isEmpty(title)){
                                title=userInfo.getNickname();
                                if(TextUtils.isEmpty(title)){
                                    title=userInfo.getUserName();
                                }
                            }
                            intent.putExtra("conv_title", title);
                            // When no single conversation exists yet, one is created and posted on
                            // the event bus as createConversation before ChatActivity starts.
                            if (JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey()) == null) {
                                Conversation conv = Conversation.createSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                                EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(conv).build());
                            }
                            getActivity().startActivity(intent);
                        }
                    });
                    // Returning true marks the child click as handled.
                    return true;
                }
            });
        } else{
            chatClassAndParentAdapter.notifyDataSetChanged();
        }


    }



    @Override
    public void onDestroyView() {
        // Disposing stops later parent results from reaching initView after the bound views are
        // gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_chat_class;
    }

    /**
     * One group of the expandable list: a class together with the parents returned for it.
     */
    public static class UIData{
        private ChatClassResponse.DataBean classData;//班级数据
        private List<ChatParentResponse.DataBean.Result2Bean> parentListData;//家长数据

        public UIData(){

        }
        public ChatClassResponse.DataBean getClassData() {
            return classData;
        }

        public void setClassData(ChatClassResponse.DataBean classData) {
            this.classData = classData;
        }

        public List<ChatParentResponse.DataBean.Result2Bean> getParentListData() {
            return parentListData;
        }

        public void setParentListData(List<ChatParentResponse.DataBean.Result2Bean> parentListData) {
            this.parentListData = parentListData;
        }

    }
}
