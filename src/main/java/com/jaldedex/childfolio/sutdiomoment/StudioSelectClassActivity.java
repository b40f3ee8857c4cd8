/*
 * Lets the user pick one class from a two-level provider-to-class list and then opens
 * MomentEditActivity for a new moment. onCreate builds an empty adapter, shows a loading dialog
 * and starts the request, and it restores the last stored selection. When the response arrives,
 * setData turns the providers into expandable rows through generateData and opens the first
 * provider. If there is exactly one provider with exactly one class, that class is selected and
 * the editor opens at once. The choice lives in mSelectId and is stored under course_class_id and
 * course_class_name. A StudioMomentEvent with isShow set closes the screen.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vod.common.utils.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.StudioMomentEvent;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.StudioClassResponse;
import com.jaldedex.childfolio.net.service.IStudioMomentService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudioSelectClassActivity extends BaseActivity {
  @BindView(R.id.rv_class) RecyclerView mClassRecyclerView;
  @BindView(R.id.llSelected) LinearLayout llSelected;
  @BindView(R.id.tv_name) TextView tvName;
  private LinearLayoutManager layoutManager;
  /**
   * The adapter is created with the list field while it is still null; the rows arrive later
   * through addData in setData.
   */
  public ExpandableItemAdapter itemAdapter;
  private ArrayList<MultiItemEntity> list;
  /**
   * Id of the chosen class; an empty or null value means nothing is chosen, which both submit
   * paths check with TextUtils.isEmpty.
   */
  private String mSelectId;
  /**
   * Set only by generateData for the single-provider, single-class case; it drives both the
   * automatic forward in setData and the automatic selection in convert.
   */
  private boolean onlyOne;
  private String masterId;
  /**
   * Kept so onDestroy can cancel a request that is still running.
   */
  private Call<StudioClassResponse> mClassCall;

  /**
   * Back closes the screen. Submit shows a toast and stays when no class is chosen; otherwise it
   * sends masterId, isAddMoment true and a ClassForMenu built from the selected id and the stored
   * studio-frameworkId.
   */
  @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        finish();
        break;
      case R.id.toolbar_submit:
        if (TextUtils.isEmpty(mSelectId)) {
          ToastUtil.showToast(getContext(), R.string.studio_moment_choose_class);
          break;
        }
        Intent intent = new Intent(getContext(),MomentEditActivity.class);
        intent.putExtra("masterId", masterId);
        intent.putExtra("isAddMoment", true);
        ClassForMenu classForMenu = new ClassForMenu();
        classForMenu.classId = mSelectId;
        classForMenu.frameworkID = SpHandler.getInstance(getContext()).getString("studio-frameworkId");
        intent.putExtra("class",classForMenu);
        startActivity(intent);
        break;
    }
  }

  /**
   * initClassRecycler must run before getData, because setData adds rows to itemAdapter. Retrofit
   * on Android delivers callbacks on the main thread, so the masterId and the stored selection set
   * below are in place before setData runs.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    initClassRecycler();
    showLoadingDialog();
    getData();
    Intent intent = getIntent();
    masterId = intent.getStringExtra("masterId");
    String course_class_id = SpHandler.getInstance(getContext()).getString("course_class_id");
    String course_class_name = SpHandler.getInstance(getContext()).getString("course_class_name");
    // Any stored id other than the empty string counts as a previous selection and is shown in the
    // selected bar.
    if (!"".equals(course_class_id)) {
      llSelected.setVisibility(View.VISIBLE);
      tvName.setText(course_class_name);
      mSelectId = course_class_id;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling here makes onFailure run with a cancelled call, which it ignores.
    EventBus.getDefault().unregister(this);
    if (mClassCall != null) {
      mClassCall.cancel();
    }
  }

  /**
   * Delivered on the main thread; only an event with isShow set shows the upload toast and closes
   * this screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(StudioMomentEvent event) {
    if (event != null && event.isShow) {
      ToastUtil.showToast(getContext(), R.string.studio_moment_upload);
      finish();
    }
  }

  @Override public int getContentViewId() {
    return R.layout.activity_studio_select_class;
  }

  public void initClassRecycler() {
    layoutManager = new LinearLayoutManager(getContext());
    mClassRecyclerView.setLayoutManager(layoutManager);
    itemAdapter =
        new ExpandableItemAdapter( list);
    mClassRecyclerView.setAdapter(itemAdapter);
  }

  /**
   * generateData may set onlyOne and mSelectId before the rows are added. expand(0) opens the
   * first provider so its classes show, and the onlyOne branch then repeats the submit steps
   * without a tap.
   */
  public void setData(List<StudioClassResponse.StudioClassData.Provider> list) {
    dismissLoadingDialog();
    this.list = generateData(list);
    itemAdapter.addData(this.list);
    itemAdapter.notifyDataSetChanged();
    itemAdapter.expand(0);
    if (onlyOne) {
      if (TextUtils.isEmpty(mSelectId)) {
        ToastUtil.showToast(getContext(), R.string.studio_moment_choose_class);
        return;
      }
      Intent intent = new Intent(getContext(), MomentEditActivity.class);
      intent.putExtra("masterId", masterId);
      intent.putExtra("isAddMoment", true);
      ClassForMenu classForMenu = new ClassForMenu();
      classForMenu.classId = mSelectId;
      classForMenu.frameworkID = SpHandler.getInstance(getContext()).getString("studio-frameworkId");
      intent.putExtra("class", classForMenu);
      startActivity(intent);
    }
  }

  /**
   * With no network it reports not connected and sends nothing. Otherwise it posts an empty body
   * and stores the call for cancelling.
   */
  public void getData() {
    if (PhoneUtils.hasNetWork(getContext())) {
      Object body = new Object();
      final Call<StudioClassResponse> deviceCall =
          RetrofitNewPostUtils.create(IStudioMomentService.class).getClassData(body);
      mClassCall = deviceCall;
      deviceCall.enqueue(new Callback<StudioClassResponse>() {
        @Override public void onResponse(Call<StudioClassResponse> call,
            Response<StudioClassResponse> response) {
          StudioClassResponse data = response.body();
          if (data != null) {
            // Only the first element of data.data is used; an empty list is reported with the
            // server's errormsg.
            if (data.data != null && data.data.size() > 0) {
              setData(data.data.get(0).ProviderList);
            } else {
              networkRequestFailed(data.errormsg);
            }
          } else {
            networkRequestFailed(getContext().getString(R.string.str_net_error));
          }
        }

        @Override public void onFailure(Call<StudioClassResponse> call, Throwable t) {
          // A call cancelled in onDestroy lands here, and returning avoids showing an error for a
          // screen that is closing.
          if (call.isCanceled()) {
            return;
          }
          networkRequestFailed(getContext().getString(ComUtils.parseException(t)));
        }
      });
    } else {
      networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
    }
  }

  /**
   * Builds one ProviderData per provider with its classes as sub-items, so classes appear only
   * when a provider is expanded. Example: providers A(a1, a2) and B(b1) give two top rows;
   * lv2Count ends as 1, but lv1Count is 2, so onlyOne stays false. Provider A(a1) alone sets
   * onlyOne and selects a1.
   */
  private ArrayList<MultiItemEntity> generateData( List<StudioClassResponse.StudioClassData.Provider> list) {
    int lv1Count = list.size();
    int lv2Count = 0;

    ArrayList<MultiItemEntity> res = new ArrayList<>();
    for (int i = 0; i < lv1Count; i++) {
      ProviderData lv0 = new ProviderData(list.get(i).ProviderId, list.get(i).ProviderName);
      // Overwritten on each pass, so it holds the last provider's class count; the check below
      // relies on it only when there is one provider.
      lv2Count = list.get(i).ClassList.size();
      for (StudioClassResponse.StudioClassData.Provider.Class aClass : list.get(i).ClassList) {
        ClassData lv2 = new ClassData(aClass.ClassId, aClass.ClassName);
        lv0.addSubItem(lv2);
      }
      res.add(lv0);
    }
    if (lv1Count == 1 && lv2Count == 1) {
      onlyOne = true;
      mSelectId = list.get( 0).ClassList.get(0).ClassId;
    }
    return res;
  }


  /**
   * Top-level row that can expand; getLevel 0 and its ClassData sub-items let the adapter show or
   * hide the classes under it.
   */
  public class ProviderData extends AbstractExpandableItem<ClassData>
      implements MultiItemEntity, Serializable {
    public String ProviderId;
    public String ProviderName;

    public ProviderData(String studioId, String studioName) {
      ProviderId = studioId;
      ProviderName = studioName;
    }

    @Override public int getLevel() {
      return 0;
    }

    @Override public int getItemType() {
      return ExpandableItemAdapter.TYPE_LEVEL_0;
    }
  }

  /**
   * Leaf row for one class; ClassId is what a tap stores in mSelectId.
   */
  public class ClassData implements MultiItemEntity, Serializable {
    public String ClassId;
    public String ClassName;

    public ClassData(String ClassId, String className) {
      this.ClassId = ClassId;
      this.ClassName = className;
    }

    @Override public int getItemType() {
      return ExpandableItemAdapter.TYPE_LEVEL_1;
    }
  }

  /**
   * Maps the two item types to a provider layout and a class layout, and binds each row according
   * to its type.
   */
  public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
      super( data);
      addItemType(TYPE_LEVEL_0, R.layout.layout_studio_class_school_item);
      addItemType(TYPE_LEVEL_1, R.layout.layout_studio_class_class_item);
    }

    @Override protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
      switch (holder.getItemViewType()) {
        case TYPE_LEVEL_0:
          final ProviderData providerData = (ProviderData) item;
          // The arrow icon follows the provider's current expanded state, so it switches on each
          // rebind after expand or collapse.
          holder.setText(R.id.tv_name, providerData.ProviderName)
              .setImageResource(R.id.iv_arrow,
                  providerData.isExpanded() ? R.mipmap.ico_msg_arrow_close
                      : R.mipmap.ico_msg_arrow_open);
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The position is read when the click happens, because expanding or collapsing other
              // providers shifts row positions after binding.
              int pos = holder.getAdapterPosition();
              if (providerData.isExpanded()) {
                collapse(pos);
              } else {
                expand(pos);
              }
            }
          });
          break;
        case TYPE_LEVEL_1:
          final ClassData classData = (ClassData) item;
          holder.setText(R.id.tv_name, classData.ClassName);
          ImageView ivSelect = holder.getView(R.id.iv_select);
          // A class row shows the blue check only when its id equals the current selection.
          if (classData.ClassId.equals(mSelectId)) {
            ivSelect.setImageResource(R.mipmap.ico_selected_blue);
          } else {
            ivSelect.setImageResource(R.mipmap.ico_unselected);
          }
          // In the single-class case, binding the row also selects and stores that class,
          // overriding the check made just above.
          if (onlyOne) {
            ivSelect.setImageResource(R.mipmap.ico_selected_blue);
            mSelectId = classData.ClassId;
            llSelected.setVisibility(View.VISIBLE);
            tvName.setText(classData.ClassName);
            SpHandler.getInstance(StudioSelectClassActivity.this.getContext()).putString("course_class_id", classData.ClassId);
            SpHandler.getInstance(StudioSelectClassActivity.this.getContext()).putString("course_class_name", classData.ClassName);
          }
          // A tap stores the class as the selection, rebinds every row so the old check
          // disappears, and saves the id and name for the next visit.
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              mSelectId = classData.ClassId;
              itemAdapter.notifyDataSetChanged();
              llSelected.setVisibility(View.VISIBLE);
              tvName.setText(classData.ClassName);
              SpHandler.getInstance(v.getContext()).putString("course_class_id", classData.ClassId);
              SpHandler.getInstance(v.getContext()).putString("course_class_name", classData.ClassName);
            }
          });
          break;
      }
    }
  }
}
