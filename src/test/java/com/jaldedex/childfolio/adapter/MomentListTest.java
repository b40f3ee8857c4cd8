/*
 * Drives MomentPresenter and MomentAdapter together against the server that ServerTest provides,
 * with the list shown in a RecyclerView inside a Robolectric activity. One private host class
 * serves both objects: it hands row clicks (like, share, delete, PDF) to the presenter and writes
 * each answer into a field of the test. Each test then waits on that field with idleUntil. load
 * fills and copies the collected page, and row lays the list out so that a row's view can be
 * looked up. setUp signs in before any request is made.
 */
package com.jaldedex.childfolio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import standin.StandInServer;

/** The moments list (MomentAdapter, MomentViewHolder) fed by MomentPresenter from the stand-in server. */
@RunWith(AppTestRunner.class)
public class MomentListTest extends ServerTest {
    private Activity activity;
    private RecyclerView list;
    private MomentAdapter adapter;
    private MomentPresenter presenter;
    /**
     * Collects what getMomentsSuccess delivers; load clears it before each request so that one
     * page never carries moments from an earlier one.
     */
    private final List<Moment> page = new ArrayList<>();
    /**
     * Each stays null until its callback fires; JUnit makes a new test instance per test method,
     * so every test starts with all of them null.
     */
    private String failure, liked, pdfUrl;
    private Moment deleted, shared;
    /**
     * Set by getMomentsSuccess after the page is filled, so a true value means the whole answer is
     * in page.
     */
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        signIn();
        activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter = new MomentAdapter(new ListView());
        list.setAdapter(adapter);
        presenter = new MomentPresenter(new ListView());
    }

    /** A page as MomentsFeedFragment.getAllMoment asks for it. */
    private List<Moment> load(String cursor, List<String> tagIds, String isShared, String creator, List<String> loaded) throws Exception {
        // Reset before the request so idleUntil waits for this answer and not one left over from
        // an earlier load.
        answered = false;
        page.clear();
        // Positional arguments: creator is the 2nd, page size 10 the 3rd, cursor the 4th, class
        // "c1" the 5th, tag ids the 11th, isShared the 14th and the already-loaded list the 16th.
        presenter.filterMoment(null, creator, 10, cursor, "c1", null, "", null, null, new ArrayList<>(), tagIds,
                null, null, isShared, null, loaded, "", null);
        idleUntil(() -> answered);
        // Returns a copy, since the next load clears page and would otherwise empty a list a test
        // still holds.
        return new ArrayList<>(page);
    }

    private List<Moment> firstPage() throws Exception {
        // The same query with no tag, sharing or creator filter and nothing loaded yet; the cursor
        // is a publish time, and the next page passes the last shown moment's publishedTime in its
        // place.
        return load("2026-12-17T12:00:00.000+0800", new ArrayList<>(), null, null, new ArrayList<>());
    }

    private static List<String> ids(List<Moment> moments) {
        // Keeps the list order, so the assertions check both membership and the newest-first
        // order.
        return moments.stream().map(m -> m.objectID).collect(Collectors.toList());
    }

    private TextView row(int position, int id) {
        // An exact 1080x20000 size makes every row, up to the 13 used here, get laid out;
        // findViewHolderForAdapterPosition gives no holder for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theClassesMomentsComeTenAPageNewestFirstGroupedByDay() throws Exception {
        List<Moment> first = firstPage();
        // Ten is the page size passed in load.
        assertEquals(Arrays.asList("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10"), ids(first));
        adapter.reloadData(first, null);
        assertEquals("Built a tall block tower together", row(0, R.id.tv_moment_caption).getText().toString());
        // three moments a day: the first of each day heads it
        assertEquals(View.VISIBLE, row(0, R.id.tv_moment_group_date).getVisibility());
        assertEquals(View.GONE, row(1, R.id.tv_moment_group_date).getVisibility());
        // Rows 0, 3, 6 and 9 each head a day, so row 6 is the head of the third day.
        assertEquals(View.VISIBLE, row(3, R.id.tv_moment_group_date).getVisibility());
        assertEquals("Dec 14, 2026", row(6, R.id.tv_moment_group_date).getText().toString());
        assertEquals("Lucas Garcia", row(0, R.id.tv_moment_students).getText().toString());
        // The like button shows the moment's like count in brackets.
        assertEquals("Like (1)", row(0, R.id.btn_moment_like).getText().toString());

        // pull-up: the next page starts after the last moment shown
        List<String> loaded = first.stream().map(m -> m.counterVersion).collect(Collectors.toList());
        // loaded holds the counterVersion of each shown moment; together with the tenth moment's
        // publishedTime as cursor, it leaves the three remaining moments, so the adapter then
        // holds 10 + 3 = 13 rows.
        List<Moment> second = load(first.get(9).publishedTime, new ArrayList<>(), null, null, loaded);
        assertEquals(Arrays.asList("m11", "m12", "m13"), ids(second));
        adapter.appendData(second);
        assertEquals(13, adapter.getItemCount());
        // An empty answer must still arrive through getMomentsSuccess, since load waits for
        // answered; otherwise this call would not return.
        assertTrue(load(second.get(2).publishedTime, new ArrayList<>(), null, null, loaded).isEmpty());
    }

    @Test
    public void likeShareAndDeleteChangeTheServerAndShowInTheNextList() throws Exception {
        adapter.reloadData(firstPage(), null);
        // Row 1 is m2; the click goes from the adapter to the host's likeMoment, then to the
        // presenter, and the server's message comes back through likeMomentSuccess.
        row(1, R.id.btn_moment_like).performClick();
        idleUntil(() -> liked != null);
        assertEquals("like", liked);
        // A fresh page is read from the server and not from the adapter, so these values are the
        // server's state after the like.
        Moment m2 = firstPage().get(1);
        assertEquals(0, m2.isLike);
        assertEquals(1, m2.childFolioMomentLikesCount);
        adapter.reloadData(firstPage(), null);
        // The re-read page is fed back to the adapter, and the button label switches from Like to
        // Liked with the same count.
        assertEquals("Liked (1)", row(1, R.id.btn_moment_like).getText().toString());

        assertEquals("Shared with parents", row(1, R.id.btn_moment_share).getText().toString());
        // Clicking the share button on a shared moment makes the server mark m2 private, as the
        // next page read shows.
        row(1, R.id.btn_moment_share).performClick();
        idleUntil(() -> shared != null);
        assertTrue(firstPage().get(1).isPrivate);

        // After the delete, m3 moves up into m2's place in the server's list.
        row(1, R.id.btn_moment_delete).performClick();
        idleUntil(() -> deleted != null);
        assertEquals("m2", deleted.objectID);
        assertEquals("m3", firstPage().get(1).objectID);

        row(0, R.id.btn_moment_pdf).performClick();
        idleUntil(() -> pdfUrl != null);
        // The PDF address is built on the moment host that the server exposes, under its download
        // path.
        assertTrue(pdfUrl.startsWith(server.url(StandInServer.Host.MOMENT) + "/download/"));
    }

    @Test
    public void filtersKeepOnlyTheMatchingMomentsAndOtherClassesAreRefused() throws Exception {
        // With tag tg1, every third moment from m1 matches, including m13 from beyond the first
        // ten.
        List<Moment> tagged = load("2026-12-17T12:00:00.000+0800", Collections.singletonList("tg1"), null, null, new ArrayList<>());
        assertEquals(Arrays.asList("m1", "m4", "m7", "m10", "m13"), ids(tagged));
        // The creator value "parent" keeps only the moments that parents made.
        List<Moment> byParents = load("2026-12-17T12:00:00.000+0800", new ArrayList<>(), null, "parent", new ArrayList<>());
        assertEquals(Collections.singletonList("m6"), ids(byParents));
        // isShared "no" is passed as the 14th argument.
        List<Moment> shared = load("2026-12-17T12:00:00.000+0800", new ArrayList<>(), "no", null, new ArrayList<>());
        assertEquals(Arrays.asList("m1", "m6", "m11"), ids(shared));

        // The refusal comes through networkRequestFailed and not getMomentsSuccess, so this call
        // waits on failure instead of answered.
        answered = false;
        presenter.filterMoment(null, null, 10, "2026-12-17T12:00:00.000+0800", "c3", null, "", null, null,
                new ArrayList<>(), new ArrayList<>(), null, null, null, null, new ArrayList<>(), "", null);
        idleUntil(() -> failure != null);
        assertEquals("No class c3 among yours.", failure);
    }

    /** The list's host as the moments feed is: it hands row actions to the presenter and records the answers. */
    private class ListView implements IMomentContract.IMomentView {
        /**
         * Reads the presenter field at call time; the adapter's host is built in setUp before
         * presenter is assigned, and still reaches the presenter when a row is clicked.
         */
        @Override public IMomentContract.IMomentPresenter getPresenter() { return presenter; }
        @Override public Context getContext() { return activity; }
        @Override public void showLoadingDialog() { }
        @Override public void dismissLoadingDialog() { }
        @Override public void networkRequestFailed(String message) { failure = message; }
        /**
         * Adds before setting the flag, so load never copies a half-filled page.
         */
        @Override public void getMomentsSuccess(List<Moment> moments) { page.addAll(moments); answered = true; }
        @Override public void likeMomentSuccess(Moment moment, String msg) { liked = msg; }
        @Override public void shareSuccess(Moment moment) { shared = moment; }
        /**
         * Row actions are passed straight to the presenter, as a feed would do, so a click reaches
         * the server.
         */
        @Override public void likeMoment(Moment moment) { presenter.likeMoment(moment); }
        @Override public void shareMoment(Moment moment, boolean share) { presenter.shareMoment(moment, share); }
        @Override public void updateMoment(Moment moment) { presenter.updateMoment(moment); }
        @Override public void updateMomentSuccess(Moment moment) { }
        @Override public void deleteMomentSuccess(Moment moment) { deleted = moment; }
        @Override public void deleteMomentById(Moment moment) { presenter.deleteMomentById(moment); }
        @Override public void getPDF(String momentIds, String language) { presenter.getPDF(momentIds, language); }
        @Override public void getPDFSuccess(String url) { pdfUrl = url; }
        @Override public void MomentShareSuccess(Moment moment) { }
        @Override public void MomentListReload(String tagName) { }
        @Override public void getClassSuccess(Class mClass) { }
    }
}
