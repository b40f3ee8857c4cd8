/*
 * onCreate reads the teacher and class ids, builds an adapter whose rows show each student's
 * picture or initials and a Register button, then calls loadChildren. loadChildren fetches the
 * class, keeps it in mClass and fills the adapter with its active students. Tapping a row calls
 * childLogin, which signs that student in, stores the session and hands mClass to the cache and
 * the next screen. Because rows exist only after a successful load, mClass is set whenever a login
 * runs.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.ChildLoginEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IChildService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The students of the class whose QR code a student scanned (extras teacher_id, class_id): tapping
 * one signs that student in; its Register button gives the student an account of its own.
 */
public class ChildListActivity extends BaseActivity {
    private String mTeacherId;
    private String mClassId;
    private Class mClass;
    private ArrayAdapter<ClassChild> mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeacherId = getIntent().getStringExtra("teacher_id");
        mClassId = getIntent().getStringExtra("class_id");
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_child_list);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getView is overridden because each row needs a picture, a full name and a button, not
        // just the single text the base adapter would show.
        mAdapter = new ArrayAdapter<ClassChild>(this, R.layout.item_child_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is; every field below is set again for the new
                // student, including the Register listener, so nothing from the previous student
                // remains.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_child_list, parent, false);
                final ClassChild child = getItem(position);
                TextCircleImageView header = row.findViewById(R.id.img_child_header);
                // A student with a photo URL gets its full image URL from HeaderUtils; otherwise
                // the avatar shows text made from the first and last names.
                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    header.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
                } else {
                    header.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
                }
                ((TextView) row.findViewById(R.id.tv_child_name))
                        .setText(child.fam_member.firstName + " " + child.fam_member.lastName);
                row.findViewById(R.id.btn_child_register).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChildListActivity.this, ChildRegisterActivity.class);
                        // The student is passed whole as the child extra; Register is on the row's
                        // button, apart from the row tap, which signs in.
                        intent.putExtra("child", child);
                        startActivity(intent);
                    }
                });
                return row;
            }
        };
        ListView list = findViewById(R.id.lv_child_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childLogin(mAdapter.getItem(position));
            }
        });
        loadChildren();
    }

    private void loadChildren() {
        showLoadingDialog();
        RetrofitUtils.create(IChildService.class).getClassChildren(mTeacherId, mClassId).enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                ClassResponse res = response.body();
                // A null body and success false are handled apart: the first shows the generic
                // network error, the second the server's message.
                if (res == null) {
                    networkRequestFailed(getString(R.string.str_net_error));
                } else if (!res.success) {
                    networkRequestFailed(res.message);
                } else {
                    dismissLoadingDialog();
                    mClass = res.classObject;
                    mAdapter.clear();
                    // Clearing first means a repeat load replaces the rows instead of duplicating
                    // them; only the class's active students are listed.
                    mAdapter.addAll(mClass.getAllActiveChildList());
                }
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {
                // ComUtils.parseException turns the exception into a string resource, so the
                // message shown depends on the kind of failure.
                networkRequestFailed(getString(ComUtils.parseException(t)));
            }
        });
    }

    /** The chosen student signs in with the class's code; the student's main screen opens. */
    private void childLogin(final ClassChild child) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", mTeacherId);
        map.put("classId", mClassId);
        // The student is identified by childID together with the teacher and class from the
        // scanned code; no password is sent.
        map.put("studentId", child.childID);
        showLoadingDialog();
        RetrofitUtils.create(IChildService.class).childLogin(map).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse res = response.body();
                if (res == null) {
                    networkRequestFailed(getString(R.string.str_net_error));
                } else if (!res.success) {
                    networkRequestFailed(res.message);
                } else {
                    dismissLoadingDialog();
                    // The list's photo and student id are written onto the returned user before
                    // caching, so the cached user carries them whatever the server returned.
                    res.user.setPhotoUrl(child.getPhotoUrl());
                    res.user.setStudentObjectID(child.childID);
                    SpHandler sp = SpHandler.getInstance(getContext());
                    // The token, user id and role are saved, and the user and class cached, before
                    // the next screen opens, so that screen can read them.
                    sp.putString("x-access-token", res.token);
                    sp.putString("user_id", res.user.objectID);
                    sp.putString("role_type", "student");
                    CacheUtils.setCurrentUser(res.user);
                    CacheUtils.setCurrentClass(mClass);
                    Intent intent = new Intent(getContext(), ChildMainFromListActivity.class);
                    intent.putExtra("class", mClass);
                    startActivity(intent);
                    ChildLoginEvent event = new ChildLoginEvent();
                    event.isLoginSuccess = true;
                    // A successful ChildLoginEvent goes to any listening screens, and this list
                    // finishes so back does not return to it.
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                networkRequestFailed(getString(ComUtils.parseException(t)));
            }
        });
    }
}
