/*
 * Runs the class management screen for one class from the menu. pageInit reads the class from the
 * arguments, wires the three pull-to-refresh containers to reloadData and registers for events.
 * The first load waits for lazy init. reloadData fires three independent calls (class, privacy
 * config, people), and each Reply fills its own part. mClass and mConfig stay null until their
 * replies arrive, and clicks and switch flips are ignored until then. Edits go back to the server
 * one by one (name, grade, config, groups, archive), and each successful reply redraws the page
 * from the returned data. Group changes go through the presenter and come back through the
 * IGroupView callbacks.
 */
package com.jaldedex.childfolio.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FrameWorkDescriptionActivity;
import com.jaldedex.childfolio.activity.InviteEmailActivity;
import com.jaldedex.childfolio.activity.StudentEditActivity;
import com.jaldedex.childfolio.activity.StudentsOrParentsSettingActivity;
import com.jaldedex.childfolio.activity.TagManageActivity;
import com.jaldedex.childfolio.activity.TeacherInviteActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.event.ConfigEvent;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.GroupPresenter;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.ClassSettingResponse;
import com.jaldedex.childfolio.net.service.IClassManageService;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.EmbedListView;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lll.commonlibrary.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Manages the current class, opened from the drawer over the main page: four tabs (the class's
 * settings, its teachers and observers, its students, their parents) over the class's data from
 * the server. Privacy edits made on StudentsOrParentsSettingActivity come back as a ConfigEvent
 * and are saved.
 */
public class ClassManageFragment extends BaseMenuFragment implements IClassContract.IGroupView {
    TextView mToolbarClassName;
    RadioButton mClassRadioBtn;
    RadioButton mTeacherRadioBtn;
    RadioButton mStudentRadioBtn;
    /**
     * Each tab has one container (settings, teachers, students, parents), and onRadioButtonClick
     * makes exactly one of them visible.
     */
    ScrollView mManageClassContainer;
    EditText mManageClsName;
    TextView mManageClsGradeTip;
    TextView mManageClsSchoolTip;
    TextView mManageClsFrameworkTip;
    TextView mManageClsGroupTip;
    TextView mManageClsRatActiveTip;
    Switch mManageClsStuView;
    Switch mManageClsStuLike;
    Switch mManageClsStuComment;
    Switch mManageClsStuCommentApprove;
    Switch mManageClsStuViewEach;
    Switch mManageClsStuMomentApprove;
    Switch mManageClsStuEditable;
    Switch mManageClsPrtView;
    Switch mManageClsPrtLike;
    Switch mManageClsPrtComment;
    Switch mManageClsPrtCommentApprove;
    Switch mManageTagShare;
    TwinklingRefreshLayout mManageTeacherContainer;
    EmbedListView mManageTeacherLV;
    LinearLayout mTvObserver;
    RecyclerView mObserverRv;
    TextView mTvTeacherInvite;
    TextView mTvObserverInvite;
    TwinklingRefreshLayout mManageStudentContainer;
    ListView mManageStudentLV;
    TwinklingRefreshLayout mManageParentContainer;
    RecyclerView mManageParentLV;
    TextView mInviteParents;

    /**
     * mClass and mConfig are null until the first class and config replies arrive. onClick and
     * onSwitchClick return early until then.
     */
    private Class mClass;
    private Config mConfig;
    /**
     * Created on first use by getPresenter.
     */
    private IClassContract.IGroupPresenter mPresenter;

    public static ClassManageFragment newInstance(ClassForMenu classForMenu) {
        ClassManageFragment fragment = new ClassManageFragment();
        Bundle args = new Bundle();
        // pageInit reads this value back under the same "class" key.
        args.putSerializable("class", classForMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_class_manage;
    }

    @Override
    public void pageInit() {
        // Must run before anything uses mClassForMenu. onLazyInitView and every refresh rely on
        // it.
        mClassForMenu = (ClassForMenu) getArguments().getSerializable("class");
        mToolbarClassName.setText(mClassForMenu.name);
        mObserverRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mManageParentLV.setLayoutManager(new LinearLayoutManager(getContext()));
        // One listener is shared by the three refreshable tabs, so pulling any of them reloads
        // everything.
        RefreshListenerAdapter reload = new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                reloadData(mClassForMenu);
            }
        };
        mManageTeacherContainer.setOnRefreshListener(reload);
        mManageStudentContainer.setOnRefreshListener(reload);
        mManageParentContainer.setOnRefreshListener(reload);
        // The page opens on the settings tab.
        onRadioButtonClick(mClassRadioBtn);
        // Registered here and unregistered in onDestroy. Until then StudentEditEvent and
        // ConfigEvent reach the subscriber methods below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The first load happens here, not in pageInit.
        reloadData(mClassForMenu);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the class, its privacy settings and its people.
     */
    @Override
    public void reloadData(ClassForMenu classForMenu) {
        mClassForMenu = classForMenu;
        // The three calls run in parallel and may finish in any order. Each updates only its own
        // views.
        RetrofitUtils.create(IClassService.class).getClassById(classForMenu.classId).enqueue(new Reply<ClassResponse>() {
            @Override
            void ok(ClassResponse res) {
                showClass(res.classObject);
            }
        });
        IClassManageService service = RetrofitUtils.create(IClassManageService.class);
        service.getConfig(classForMenu.classId).enqueue(new Reply<ClassSettingResponse>() {
            @Override
            void ok(ClassSettingResponse res) {
                showConfig(res.config);
            }
        });
        // This reply ends the teacher and parent refreshes. The student tab's refresh is ended in
        // showClass.
        service.getPeople(classForMenu.classId).enqueue(new Reply<ClassSettingResponse>() {
            @Override
            void ok(ClassSettingResponse res) {
                mManageTeacherContainer.finishRefreshing();
                mManageParentContainer.finishRefreshing();
                mManageClsSchoolTip.setText(res.school);
                mManageTeacherLV.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, res.teachers));
                mObserverRv.setAdapter(new PeopleAdapter(res.observers));
                // The observers header is hidden when there are no observers.
                mTvObserver.setVisibility(res.observers.isEmpty() ? View.GONE : View.VISIBLE);
                mManageParentLV.setAdapter(new PeopleAdapter(res.parents));
            }
        });
    }

    private void showClass(Class cls) {
        mClass = cls;
        mManageStudentContainer.finishRefreshing();
        mToolbarClassName.setText(cls.name);
        mManageClsName.setText(cls.name);
        mManageClsGradeTip.setText(cls.grade);
        mManageClsFrameworkTip.setText(cls.framework != null ? cls.framework.frameworkName : "");
        // Shows the number of groups, counting a null list as 0.
        mManageClsGroupTip.setText(String.valueOf(cls.classGroupObjectList == null ? 0 : cls.classGroupObjectList.size()));
        RatingPeriod active = null;
        if (cls.classRatingPeriodList != null) {
            // With several active periods the last one wins. With none the field is left empty.
            for (RatingPeriod period : cls.classRatingPeriodList) {
                if (period.status) {
                    active = period;
                }
            }
        }
        mManageClsRatActiveTip.setText(active == null ? "" : ComUtils.makeRatingPeriod(active, getString(R.string.str_manage_class_rat_time_active)));
        // Final, so the click listener below indexes the same list the rows were built from.
        final List<ClassChild> children = cls.getAllActiveChildList();
        List<String> names = new ArrayList<>();
        for (ClassChild child : children) {
            names.add(childName(child));
        }
        // An extra row is added at the end. Example: with 3 students, rows 0 to 2 open those
        // students and row 3 opens an empty editor.
        names.add(getString(R.string.str_manage_class_add_student));
        mManageStudentLV.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // a student's row edits the student, the last row adds one
        mManageStudentLV.setOnItemClickListener((parent, row, position, id) -> {
            Intent intent = new Intent(getContext(), StudentEditActivity.class).putExtra("class", mClassForMenu);
            if (position < children.size()) {
                intent.putExtra("child", children.get(position));
            }
            startActivity(intent);
        });
    }

    private static String childName(ClassChild child) {
        // First and last name joined by one space.
        return child.fam_member.firstName + " " + child.fam_member.lastName;
    }

    /**
     * Replaces mConfig with the given object and sets eleven switches from it. onSwitchClick reads
     * back the same eleven pairs.
     */
    private void showConfig(Config config) {
        mConfig = config;
        mManageClsStuView.setChecked(config.STUDENTS_ACCESS);
        mManageClsStuLike.setChecked(config.STUDENTS_MOMENT_LIKE);
        mManageClsStuComment.setChecked(config.STUDENTS_MOMENT_COMMENT);
        mManageClsStuCommentApprove.setChecked(config.STUDENTS_COMMENT_REQUIRE_APPROVAL);
        mManageClsStuViewEach.setChecked(config.STUDENTS_MOMENT_SHARE);
        mManageClsStuMomentApprove.setChecked(config.STUDENTS_MOMENT_REQUIRE_APPROVAL);
        mManageClsStuEditable.setChecked(config.STUDENTS_MOMENT_EDITING);
        mManageClsPrtLike.setChecked(config.PARENTS_MOMENT_LIKE);
        mManageClsPrtComment.setChecked(config.PARENTS_MOMENT_COMMENT);
        mManageClsPrtCommentApprove.setChecked(config.PARENTS_COMMENT_REQUIRE_APPROVAL);
        mManageTagShare.setChecked(config.STUDENTS_ACCESS_TAG_FOLDER);
    }

    /**
     * The server's returned config replaces mConfig and redraws the switches, so they end up
     * showing what was saved.
     */
    private void saveConfig() {
        RetrofitUtils.create(IClassManageService.class).saveConfig(mClassForMenu.classId, mConfig)
                .enqueue(new Reply<ClassSettingResponse>() {
                    @Override
                    void ok(ClassSettingResponse res) {
                        showConfig(res.config);
                    }
                });
    }

    /**
     * Sends a one-entry body such as {"ClassName": "Room 4"}. On success the page redraws from the
     * returned class and the host activity's main menu starts refreshing. This assumes the host is
     * a TeacherMainNewActivity.
     */
    private void updateClass(String key, String value) {
        Map<String, String> body = new HashMap<>();
        body.put(key, value);
        RetrofitUtils.create(IClassManageService.class).updateClass(mClassForMenu.classId, body).enqueue(new Reply<ClassResponse>() {
            @Override
            void ok(ClassResponse res) {
                showClass(res.classObject);
                ((TeacherMainNewActivity) getActivity()).mMainMenu.startRefreshing();
            }
        });
    }

    /**
     * Shows the tab's page.
     */
    public void onRadioButtonClick(RadioButton radioButton) {
        int id = radioButton.getId();
        // Checked here as well because pageInit calls this directly, without a user tap.
        radioButton.setChecked(true);
        mManageClassContainer.setVisibility(id == R.id.rb_class_tab ? View.VISIBLE : View.GONE);
        mManageTeacherContainer.setVisibility(id == R.id.rb_teacher_tab ? View.VISIBLE : View.GONE);
        mManageStudentContainer.setVisibility(id == R.id.rb_student_tab ? View.VISIBLE : View.GONE);
        mManageParentContainer.setVisibility(id == R.id.rb_parent_tab ? View.VISIBLE : View.GONE);
    }

    /**
     * A switch already shows its new value: the settings take all of them and are saved. Config
     * has no flag for the parents' view switch, which the layout leaves hidden.
     */
    public void onSwitchClick(Switch mSwitch) {
        // Before the config arrives, a flip only changes the switch on screen and nothing is
        // saved.
        if (mConfig == null) {
            return;
        }
        mConfig.STUDENTS_ACCESS = mManageClsStuView.isChecked();
        mConfig.STUDENTS_MOMENT_LIKE = mManageClsStuLike.isChecked();
        mConfig.STUDENTS_MOMENT_COMMENT = mManageClsStuComment.isChecked();
        mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL = mManageClsStuCommentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_SHARE = mManageClsStuViewEach.isChecked();
        mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL = mManageClsStuMomentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_EDITING = mManageClsStuEditable.isChecked();
        mConfig.PARENTS_MOMENT_LIKE = mManageClsPrtLike.isChecked();
        mConfig.PARENTS_MOMENT_COMMENT = mManageClsPrtComment.isChecked();
        mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL = mManageClsPrtCommentApprove.isChecked();
        mConfig.STUDENTS_ACCESS_TAG_FOLDER = mManageTagShare.isChecked();
        saveConfig();
    }

    public void onClick(View view) {
        // Every action below needs both the class and the config to be loaded.
        if (mClass == null || mConfig == null) {
            return;
        }
        switch (view.getId()) {
            // A tap on the background closes the keyboard and commits the name edit. The name is
            // sent only when it is non-empty after trimming and differs: "  Room 4 " against "Room
            // 4" sends nothing.
            case R.id.main_background_layout:
                KeyboardUtils.hideSoftKeyboard(getContext(), mManageClsName);
                String name = mManageClsName.getText().toString().trim();
                if (!name.isEmpty() && !name.equals(mClass.name)) {
                    updateClass("ClassName", name);
                }
                break;
            case R.id.ll_manage_class_cls_grade:
                final EditText grade = new EditText(getContext());
                grade.setText(mClass.grade);
                // The grade text is sent as typed when OK is pressed.
                new AlertDialog.Builder(getContext()).setTitle(R.string.str_manage_class_grade).setView(grade)
                        .setPositiveButton(android.R.string.ok, (d, w) -> updateClass("Grade", grade.getText().toString()))
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.ll_manage_class_framework:
                if (mClass.framework != null) {
                    startActivity(new Intent(getContext(), FrameWorkDescriptionActivity.class).putExtra("framework", mClass.framework));
                }
                break;
            case R.id.ll_manage_class_cls_group:
                showGroups();
                break;
            case R.id.ll_manage_class_rat_active:
            // Both rows open the same read-only list of all rating periods. Item taps do nothing
            // because the item listener is null.
            case R.id.ll_manage_class_rat_manage:
                List<String> periods = new ArrayList<>();
                if (mClass.classRatingPeriodList != null) {
                    for (RatingPeriod period : mClass.classRatingPeriodList) {
                        periods.add(ComUtils.makeRatingPeriod(period, getString(R.string.str_manage_class_rat_time_active)));
                    }
                }
                new AlertDialog.Builder(getContext()).setTitle(R.string.str_manage_class_rat_period)
                        .setItems(periods.toArray(new String[0]), null).setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.ll_manage_class_tag_manage_tag:
                startActivity(new Intent(getContext(), TagManageActivity.class).putExtra("class_id", mClassForMenu.classId));
                break;
            case R.id.ll_manage_class_tag_access:
                // Toggled first so that onSwitchClick reads the new state.
                mManageTagShare.toggle();
                onSwitchClick(mManageTagShare);
                break;
            case R.id.ll_manage_class_qr_code:
                showQrCode();
                break;
            case R.id.tv_manage_class_archive:
                new AlertDialog.Builder(getContext()).setMessage(getString(R.string.str_manage_class_archive_ask, mClass.name))
                        .setPositiveButton(android.R.string.ok, (d, w) -> archive())
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.tv_invite_teacher:
                // Choice 0 opens TeacherInviteActivity. Any other choice opens the email invite
                // for a teacher.
                new AlertDialog.Builder(getContext()).setItems(R.array.str_manage_class_teacher_invite_ways, (d, which) ->
                        startActivity(which == 0 ? new Intent(getContext(), TeacherInviteActivity.class).putExtra("class", mClassForMenu)
                                : inviteByEmail(true))).show();
                break;
            case R.id.tv_invite_observer:
                startActivity(inviteByEmail(false));
                break;
            case R.id.ll_manage_parent_setting:
            case R.id.ll_manage_student_setting:
                // The title depends on which row was tapped. The current config goes along, and
                // the edited copy comes back as a ConfigEvent.
                startActivity(new Intent(getContext(), StudentsOrParentsSettingActivity.class)
                        .putExtra("title", getString(view.getId() == R.id.ll_manage_parent_setting
                                ? R.string.str_manage_class_prt_setting : R.string.str_manage_class_stu_setting))
                        .putExtra("config", mConfig));
                break;
            default:
                break;
        }
    }

    public void onToolbarClick(View view) {
        ((TeacherMainNewActivity) getActivity()).switchDrawer();
    }

    /**
     * The teacher flag separates a teacher invite from an observer invite.
     */
    private Intent inviteByEmail(boolean teacher) {
        return new Intent(getContext(), InviteEmailActivity.class).putExtra("inviteTeacher", teacher)
                .putExtra("classId", mClassForMenu.classId).putExtra("providerId", mClassForMenu.providerID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentEditEvent event) {
        // Any student edit reloads the whole class, config and people.
        reloadData(mClassForMenu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfigEvent event) {
        // The received config replaces mConfig wholesale, then it is shown and saved.
        mConfig = event.config;
        showConfig(mConfig);
        saveConfig();
    }

    /**
     * The class's QR code, <teacher id>&<class id> (the signed-in teacher), which a student scans
     * with the login screen's student button to sign in to the class.
     */
    private void showQrCode() {
        try {
            // The text is the saved user id, "&" and the class objectID, drawn as a 480 by 480
            // pixel bitmap. Example: ids t1 and c9 give "t1&c9".
            Bitmap code = new BarcodeEncoder().encodeBitmap(SpHandler.getInstance(getContext()).getString(SpHandler.user_id)
                    + "&" + mClass.objectID, BarcodeFormat.QR_CODE, 480, 480);
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(code);
            new AlertDialog.Builder(getContext()).setTitle(mClass.name).setView(image).setPositiveButton(android.R.string.ok, null).show();
        } catch (WriterException e) {
            // An encoding error is shown through the same message path as a failed request.
            networkRequestFailed(e.getMessage());
        }
    }

    private void archive() {
        RetrofitUtils.create(IClassManageService.class).archiveClass(mClassForMenu.classId).enqueue(new Reply<ClassResponse>() {
            @Override
            void ok(ClassResponse res) {
                ((TeacherMainNewActivity) getActivity()).mMainMenu.startRefreshing();
                // After a successful archive the page leaves the back stack.
                getFragmentManager().popBackStack();
            }
        });
    }

    // ---- groups

    /**
     * The class's groups: a tap removes one (after asking), "New group" names a group of students.
     */
    private void showGroups() {
        // A null group list becomes an empty one, leaving only the New group and cancel buttons.
        final List<ClassGroup> groups = mClass.classGroupObjectList == null ? new ArrayList<ClassGroup>() : mClass.classGroupObjectList;
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(R.string.str_manage_class_group_item, groups.get(i).classGroupName,
                    groups.get(i).classGroupChildList == null ? 0 : groups.get(i).classGroupChildList.size());
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.str_manage_class_group)
                .setItems(names, (d, which) -> new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.str_manage_class_group_remove, groups.get(which).classGroupName))
                        .setPositiveButton(android.R.string.ok, (d2, w) -> {
                            showLoadingDialog();
                            // which indexes the same captured list the names were built from. The
                            // result comes back through removeGroupSuccess.
                            getPresenter().removeGroup(mClass.objectID, groups.get(which).classGroupId);
                        })
                        .setNegativeButton(android.R.string.cancel, null).show())
                .setPositiveButton(R.string.str_manage_class_group_new, (d, w) -> newGroup())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void newGroup() {
        final List<ClassChild> children = mClass.getAllActiveChildList();
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = childName(children.get(i));
        }
        // Indexes line up with children, and all entries start unticked. The multi-choice handler
        // keeps them current.
        final boolean[] checked = new boolean[names.length];
        final EditText name = new EditText(getContext());
        name.setHint(R.string.str_manage_class_group_name);
        new AlertDialog.Builder(getContext()).setTitle(R.string.str_manage_class_group_new).setView(name)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    ClassGroup group = new ClassGroup();
                    group.classId = mClass.objectID;
                    // The trimmed name is used as entered.
                    group.classGroupName = name.getText().toString().trim();
                    group.classGroupChildList = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            ClassGroupChild child = new ClassGroupChild();
                            // Only the child id is filled in for each member.
                            child.childID = children.get(i).childID;
                            group.classGroupChildList.add(child);
                        }
                    }
                    showLoadingDialog();
                    getPresenter().createGroup(group);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void createGroupSuccess(List<ClassGroup> groups) {
        // Creating and removing end the same way: the returned list replaces the class's groups.
        removeGroupSuccess(groups);
    }

    @Override
    public void removeGroupSuccess(List<ClassGroup> groups) {
        dismissLoadingDialog();
        // The presenter's list replaces the local copy and the page redraws without another fetch.
        mClass.classGroupObjectList = groups;
        showClass(mClass);
    }

    @Override
    public IClassContract.IGroupPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new GroupPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Observers and parents, one row each.
     */
    private class PeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ClassSettingResponse.Person> mPeople;

        PeopleAdapter(List<ClassSettingResponse.Person> people) {
            // A null list becomes empty so getItemCount returns 0.
            mPeople = people == null ? Collections.<ClassSettingResponse.Person>emptyList() : people;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mPeople.get(position).toString());
        }

        @Override
        public int getItemCount() {
            return mPeople.size();
        }
    }

    /**
     * A call's answer: a refused or failed call shows its message.
     */
    private abstract class Reply<T extends CFBaseResponse> implements Callback<T> {
        abstract void ok(T res);

        private void stopRefreshing() {
            mManageTeacherContainer.finishRefreshing();
            mManageStudentContainer.finishRefreshing();
            mManageParentContainer.finishRefreshing();
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Replies that arrive after the fragment is detached are dropped, since getString and
            // the views need an attached fragment.
            if (!isAdded()) {
                return;
            }
            T res = response.body();
            // On success ok must end its own refresh, as the reloadData callbacks do. Any failure
            // ends all three refreshes.
            if (res != null && res.success) {
                ok(res);
            } else {
                stopRefreshing();
                // Shows the server's message when a body came back, otherwise the generic network
                // error.
                networkRequestFailed(res != null ? res.message : getString(R.string.str_net_error));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (isAdded()) {
                stopRefreshing();
                networkRequestFailed(getString(R.string.str_net_error));
            }
        }
    }
}
