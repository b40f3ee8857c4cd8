/*
 * Checks MomentAddStudentListActivity in story mode. It is started with class c1 fetched from the
 * server, the children already chosen, and isStory set to true, and it reports its choice through
 * EventBus. The test class registers itself in loadClass and unregisters in stopListening, so
 * every AddStoryChildListEvent posted during a test lands in events. The single test checks which
 * rows start ticked and which child IDs are sent back when Done is tapped.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A story's student picker, started with the Intent the Story page's getStudents sends, on the stand-in server's class. */
@RunWith(AppTestRunner.class)
public class MomentAddStudentListActivityTest extends ServerTest {
    /**
     * Filled by onEvent in posting order; index 0 is the first event of the test.
     */
    private final List<AddStoryChildListEvent> events = new ArrayList<>();
    private Class sunflowers;

    @Before
    public void loadClass() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        // Fetches class c1 synchronously with execute(), after signIn, and keeps the classObject
        // from the response body.
        sunflowers = RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddStoryChildListEvent event) {
        events.add(event);
    }

    @Test
    public void theStorysStudentsStartTickedAndTheTickedOnesGoBack() {
        // Only childID is set on this child, yet row 1 starts ticked, so preselection is matched
        // by that ID.
        Child emma = new Child();
        emma.childID = "s2";
        Intent intent = new Intent(CFApplication.getApplication(), MomentAddStudentListActivity.class)
                .putExtra("classObject", sunflowers).putExtra("mSelectedChilds", (Serializable) List.of(emma))
                .putExtra("isStory", true);
        MomentAddStudentListActivity picker = Robolectric.buildActivity(MomentAddStudentListActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_class_list);
        // the active students (Noah is not)
        assertEquals(2, list.getCount());
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(1));
        // Ticking row 0 adds s1 next to the preselected s2; the expected list puts s1 first.
        list.setItemChecked(0, true);
        // A single tap on Done both posts the event and finishes the picker.
        picker.findViewById(R.id.tv_done).performClick();
        assertEquals(List.of("s1", "s2"), events.get(0).childObjects.stream().map(c -> c.childID).collect(Collectors.toList()));
        assertTrue(picker.isFinishing());
    }
}
