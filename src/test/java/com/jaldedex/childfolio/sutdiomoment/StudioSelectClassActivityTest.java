package com.jaldedex.childfolio.sutdiomoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.LoginResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The studio class picker: the teacher's classes by school; the class picked opens the moment editor. */
@RunWith(AppTestRunner.class)
public class StudioSelectClassActivityTest extends ServerTest {
    @Test
    public void theClassPickedOpensTheEditorForIt() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();

        // as the course page's postMoment opens it
        StudioSelectClassActivity screen = Robolectric.buildActivity(StudioSelectClassActivity.class,
                new Intent(app, StudioSelectClassActivity.class).putExtra("masterId", "ms1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_class);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Sunny Days School", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        View rainbows = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Rainbows", ((TextView) rainbows.findViewById(R.id.tv_name)).getText().toString());
        rainbows.performClick();
        screen.findViewById(R.id.toolbar_submit).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MomentEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", ((ClassForMenu) next.getSerializableExtra("class")).classId);
        assertEquals("ms1", next.getStringExtra("masterId"));
        assertTrue(next.getBooleanExtra("isAddMoment", false));
    }
}
