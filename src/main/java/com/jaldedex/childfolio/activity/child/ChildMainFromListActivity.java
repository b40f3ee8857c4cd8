/*
 * Shows the moments of a student picked from a class list, in the one Class handed in by the
 * intent, with a drawer to reload, sign out or pick another student. The class is fixed for the
 * screen's life, so classId() and rowClass() come straight from it. The tags button depends on the
 * stored config for that class.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ChildMainFromListMenu;

/**
 * The main screen of a student picked from a class list (extra class): the student's moments in
 * that class, and a menu to sign out or switch to another student of the class.
 */
public class ChildMainFromListActivity extends ChildMomentsActivity {
    private Class mClass;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_main_from_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the class is set before any base-class code runs; the
        // intent must carry it under "class", as the title below dereferences it.
        mClass = (Class) getIntent().getSerializableExtra("class");
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(mClass.name);
        ChildMainFromListMenu menu = findViewById(R.id.child_main_menu);
        menu.setMenuHeader(mUser);
        menu.setOnMenuClickListener(new ChildMainFromListMenu.OnMenuClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Reloads the moments with the current tag filter.
                    case R.id.ll_moment:
                        loadMoments();
                        break;
                    case R.id.tv_main_menu_logout:
                        ComUtils.userExit(getContext());
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        finish();
                        break;
                    case R.id.tv_main_menu_add_class:
                        // another student of the same class: the list of the QR code scanned last
                        Intent intent = new Intent(getContext(), ChildListActivity.class);
                        // The teacher and class ids stored on the device go to the list screen,
                        // which then shows that class's students, and this screen closes.
                        intent.putExtra("teacher_id", SpHandler.getInstance(getContext()).getString("teacher_id"));
                        intent.putExtra("class_id", SpHandler.getInstance(getContext()).getString("class_id"));
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
                // Runs for every click, including ids not handled above.
                mDrawer.closeDrawers();
            }
        });
        findViewById(R.id.toolbar_tags).setVisibility(
                ChildConfigUtils.isStudentCanAccessTag(this, mClass.objectID) ? View.VISIBLE : View.GONE);
        loadMoments();
    }

    @Override
    protected String classId() {
        return mClass.objectID;
    }

    @Override
    protected ClassForMenu rowClass() {
        // Built anew on each call from the class's id and name only; no other field is set.
        ClassForMenu menu = new ClassForMenu();
        menu.classId = mClass.objectID;
        menu.name = mClass.name;
        return menu;
    }
}
