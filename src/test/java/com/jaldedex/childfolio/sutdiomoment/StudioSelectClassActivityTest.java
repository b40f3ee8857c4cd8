/*
 * Drives the teacher's path from class picker to posted moment against the test server, sharing
 * state with the app through CacheUtils and with the server over the network. After sign-in, the
 * main screen is started so that a current class is cached. The picker is then built with a
 * masterId extra, and its third row is picked and submitted. The intent it starts is checked and
 * reused to start the editor, where a student and a caption are set and submitted.
 * MomentUploadService uploads the queued request, and the moment is read back from the server.
 */
package com.jaldedex.childfolio.sutdiomoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** The studio class picker: the teacher's classes by school; the class picked opens the moment editor for its students. */
@RunWith(AppTestRunner.class)
public class StudioSelectClassActivityTest extends ServerTest {
    @Test
    public void theClassPickedOpensTheEditorForItsStudentsAndTheMomentIsPostedThere() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        // the main screen makes Sunflowers current
        start(TeacherMainNewActivity.class, new Intent(app, TeacherMainNewActivity.class));
        // Waits for the cached current class to be c1, so the picker opens with a current class
        // that differs from the c2 picked below.
        idleUntil(() -> CacheUtils.getCurrentClass() != null && "c1".equals(CacheUtils.getCurrentClass().objectID));

        // as the course page's postMoment opens it
        StudioSelectClassActivity screen = Robolectric.buildActivity(StudioSelectClassActivity.class,
                new Intent(app, StudioSelectClassActivity.class).putExtra("masterId", "ms1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_class);
        // Polls up to 250 times, idling the main looper and sleeping 20 ms each round (about 5 s),
        // until the adapter holds three rows, since position 2 is read below; the loop never fails
        // by itself, so a shorter list shows up as a null view holder.
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Measuring and laying out the list at exactly 1080 by 4000 px makes it bind holders for
        // its rows; findViewHolderForAdapterPosition gives null for a position with no laid-out
        // holder.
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

        // the editor lists Rainbows' students; the moment goes up in Rainbows
        MomentEditActivity editor = start(MomentEditActivity.class, next);
        idleUntil(() -> editor.findViewById(R.id.lv_students) != null && ((ListView) editor.findViewById(R.id.lv_students)).getCount() > 0);
        ListView students = editor.findViewById(R.id.lv_students);
        assertEquals("1: Olivia Jones", students.getCount() + ": " + students.getItemAtPosition(0));
        students.performItemClick(null, 0, 0);
        ((EditText) editor.findViewById(R.id.et_caption)).setText("Painted the rainbow");
        editor.findViewById(R.id.toolbar_submit).performClick();
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() != null);
        // The service is created before the connectivity broadcast is sent, and the following wait
        // ends only once the cached edit requests are gone.
        ServiceController<MomentUploadService> upload = Robolectric.buildService(MomentUploadService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        upload.destroy(); // it leaves EventBus, which outlives the test
        Map<String, String> query = new HashMap<>();
        query.put("length", "30");
        // Asks the server for class c2's moments with length 30 and keeps the one with this
        // caption; get throws NoSuchElementException if none matches.
        Moment m = RetrofitUtils.create(IMomentService.class).getMoment(query,
                RequestBody.create(MediaType.parse("application/json"), "{\"classId\":\"c2\"}")).execute().body().moments
                .stream().filter(x -> "Painted the rainbow".equals(x.momentCaption)).findFirst().get();
        assertEquals("s4", m.childFolioMomentChildren.get(0).childID);
    }
}
