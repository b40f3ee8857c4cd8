/*
 * Signs in as a parent, renders one moment through ObserverAdapter inside a bare host activity,
 * and follows a row click into ObserverMomentDetailActivity. The click's recorded Intent is
 * replayed into a real detail activity. The test then drives its like and comment buttons and
 * checks the results on screen and on the server. Replies that come back asynchronously are
 * awaited with idleUntil from ServerTest.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.adapter.ObserverAdapter;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.LoginResponse;
import java.lang.reflect.Proxy;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A parent taps a row of the observer list (ObserverAdapter) and gets ObserverMomentDetailActivity, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class ObserverMomentDetailTest extends ServerTest {
    /**
     * Reads a TextView's current text by id; it throws if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentOpensAMomentFromTheListLikesItAndComments() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn("parent@example.com", "parent123", 2);

        // A plain Activity hosts the RecyclerView, so the adapter is tested without its usual
        // screen.
        Activity host = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // A dynamic proxy stands in for the view interface. getContext returns the host activity,
        // so rows can inflate and start activities from it; every other method returns null.
        ObserverAdapter adapter = new ObserverAdapter((IObserverContract.IMomentBaseView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IObserverContract.IMomentBaseView.class},
                (proxy, method, args) -> method.getName().equals("getContext") ? host : null));
        list.setAdapter(adapter);
        ClassForMenu c1 = new ClassForMenu();
        c1.classId = "c1";
        // Loads one moment, m2, read through ServerTest's moment() helper, tied to class c1.
        adapter.reloadData(Collections.singletonList(moment("m2")), c1);
        // RecyclerView creates view holders only after measure and layout. An exact 1080 by 4000
        // size gives position 0 a holder that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started Intent on the host's shadow instead of launching it, so
        // the detail screen is built from it by hand.
        Intent opened = shadowOf(host).getNextStartedActivity();
        ObserverMomentDetailActivity a = Robolectric.buildActivity(ObserverMomentDetailActivity.class, opened).setup().get();
        assertEquals("Painted leaves with bright colours", text(a, R.id.tv_moment_des));
        assertEquals("Anna Lee", text(a, R.id.tv_name));
        assertEquals("0", text(a, R.id.tv_like_num));

        a.findViewById(R.id.btn_like).performClick();
        // The like count changes only after the server answers, hence the wait.
        idleUntil(() -> text(a, R.id.tv_like_num).equals("1"));
        // The server's copy of m2 still reports isLike 0 after the like has been counted.
        assertEquals(0, moment("m2").isLike);

        a.findViewById(R.id.btn_comment).performClick();
        // The comment button opens a dialog, taken here as the latest one shown.
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.et_message)).setText("So colourful");
        comments.findViewById(R.id.btn_send).performClick();
        ListView rows = comments.findViewById(R.id.rv_comment);
        // Waits until the dialog's list holds one row and the screen's comment count also reads 1.
        idleUntil(() -> rows.getAdapter().getCount() == 1 && text(a, R.id.tv_comment_num).equals("1"));
        // Each row item is the commenter's display name, a colon and the comment text.
        assertEquals("Maria Garcia: So colourful", rows.getAdapter().getItem(0));
    }

}
