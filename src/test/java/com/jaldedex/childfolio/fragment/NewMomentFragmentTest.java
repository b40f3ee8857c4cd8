package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's first tab: the current class's moments, and its add button. */
public class NewMomentFragmentTest extends SignedInTest {
    @Test
    public void theMainScreenOpensOnTheCurrentClassMomentsAndAddOpensTheEditorForIt() throws Exception {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_main);
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        ClassForMenu current = main.mMainMenu.getCurrentMenu();

        main.findViewById(R.id.toolbar_add).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(current.classId, ((ClassForMenu) editor.getSerializableExtra("class")).classId);
    }
}
