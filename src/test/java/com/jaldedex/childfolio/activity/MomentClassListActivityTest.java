/*
 * Checks MomentClassListActivity, the picker the moments feed opens with isStory set to false. The
 * open helper builds it with class c1 and a list of preselected children. Its answer arrives as a
 * MomentChildListEvent, which onEvent collects while the test class is registered between
 * loadClass and stopListening. Tapping a group row sends that group's children at once. Ticking
 * students and pressing Done sends the ticked ones. Either way, the label for the choice is stored
 * under classTeam in SpHandler.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.SpHandler;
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

/** The phone's student picker, started with the Intent the moments feed sends, on the stand-in server's class. */
@RunWith(AppTestRunner.class)
public class MomentClassListActivityTest extends ServerTest {
    /**
     * Filled by onEvent in posting order; the test reads index 0 after the first picker and index
     * 1 after the second.
     */
    private final List<MomentChildListEvent> events = new ArrayList<>();
    private Class sunflowers;

    @Before
    public void loadClass() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        sunflowers = RetrofitUtils.create(IClassService.class).getClassById("c1").execute().body().classObject;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MomentChildListEvent event) {
        events.add(event);
    }

    private MomentClassListActivity open(List<Child> selected) {
        Intent intent = new Intent(CFApplication.getApplication(), MomentClassListActivity.class);
        intent.putExtra("classObject", sunflowers);
        // The list is cast to Serializable for putExtra; both the ArrayList and the List.of lists
        // used by the test are serializable.
        intent.putExtra("mSelectedChilds", (Serializable) selected);
        intent.putExtra("isStory", false);
        return Robolectric.buildActivity(MomentClassListActivity.class, intent).setup().get();
    }

    private static List<String> ids(List<Child> children) {
        // Reduces children to their IDs in list order, so the assertions compare order as well as
        // content.
        return children.stream().map(c -> c.childID).collect(Collectors.toList());
    }

    @Test
    public void aGroupOrTheTickedStudentsGoBackWithTheirName() {
        MomentClassListActivity picker = open(new ArrayList<>());
        ListView list = picker.findViewById(R.id.lv_class_list);
        // All students, the group Readers, then the active students (Noah is not)
        assertEquals(4, list.getCount());
        // Position 1 is the Readers group. One click on it sends s1 and closes the picker, with no
        // Done needed.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("s1"), ids(events.get(0).childObjects));
        // When a group is picked, its name becomes the label.
        assertEquals("Readers", SpHandler.getInstance(picker).getString("classTeam"));
        assertTrue(picker.isFinishing());

        Child emma = events.get(0).childObjects.get(0);
        // Changes the ID of the returned child to s2 and reuses it as the preselection for a
        // second picker.
        emma.childID = "s2";
        MomentClassListActivity again = open(List.of(emma));
        ListView list2 = again.findViewById(R.id.lv_class_list);
        // s2 sits at row 3 and starts ticked; ticking row 2 adds s1.
        assertTrue(list2.isItemChecked(3));
        list2.setItemChecked(2, true);
        again.findViewById(R.id.tv_done).performClick();
        assertEquals(List.of("s1", "s2"), ids(events.get(1).childObjects));
        // With students ticked, the label joins their names with ", ". Here Lucas comes before
        // Emma, matching the IDs s1 then s2.
        assertEquals("Lucas, Emma", SpHandler.getInstance(again).getString("classTeam"));
    }
}
