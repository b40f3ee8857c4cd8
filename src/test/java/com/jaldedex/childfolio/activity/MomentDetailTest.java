/*
 * Tests MomentDetailActivity, the single-moment screen, with a teacher signed in. The open helper
 * starts it with a moment ID and a ClassForMenu whose classId is c2 for m20 and c1 otherwise. The
 * menuItem helper opens the more popup and taps one of its rows by position. The tests reach the
 * screen from a MomentAdapter row, like and comment, delete the moment and receive
 * MomentDeleteEvent, show the not-found dialog, share and ask for a PDF, and check two refusals.
 * Each change is confirmed by reading the moment back through moment(id).
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.SpHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * MomentDetailActivity opened by a tap on a moment row (MomentViewHolder, whose row tap joins it once
 * the moment editor builds), against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class MomentDetailTest extends ServerTest {
    /**
     * Set by onDeleted when a delete event is posted; stays null until then.
     */
    private MomentDeleteEvent deleted;

    @Before
    public void setUp() throws Exception {
        signIn("teacher@example.com", "teacher123");
    }

    private static void signIn(String account, String password) throws Exception {
        // Calls the three-argument overload, so this method does not call itself.
        signIn(account, password, 1);
        SpHandler.getInstance(CFApplication.getApplication()).putString("role_type", "teacher"); // as TeacherLoginPresenter keeps it
    }

    private MomentDetailActivity open(String momentId) throws Exception {
        ClassForMenu c1 = new ClassForMenu();
        // m20 belongs to class c2; every other moment here is opened in c1.
        c1.classId = momentId.equals("m20") ? "c2" : "c1";
        Intent intent = new Intent(CFApplication.getApplication(), MomentDetailActivity.class)
                .putExtra("momentId", momentId).putExtra("class", c1);
        return Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
    }

    private static String text(MomentDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMomentRowOpensTheMomentWhichShowsItsTextAndCountsAndTakesALikeAndAComment() throws Exception {
        // A bare activity hosting a RecyclerView lets a MomentAdapter row be clicked outside the
        // feed screen.
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        host.setContentView(rows);
        com.jaldedex.childfolio.adapter.MomentAdapter adapter = new com.jaldedex.childfolio.adapter.MomentAdapter(
                (com.jaldedex.childfolio.mvp.contract.IMomentContract.IMomentView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {com.jaldedex.childfolio.mvp.contract.IMomentContract.IMomentView.class},
                        (proxy, method, args) -> method.getName().equals("getContext") ? host : null));
        rows.setAdapter(adapter);
        ClassForMenu c1 = new ClassForMenu();
        c1.classId = "c1";
        // Gives the adapter the server's m4, so the row carries real data.
        adapter.reloadData(java.util.Collections.singletonList(moment("m4")), c1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Clicking the row starts the detail screen from the host; that started Intent is taken
        // back and used to build the activity.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        MomentDetailActivity a = Robolectric.buildActivity(MomentDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The fields fill in only once the moment loads, so the test waits for the description.
        idleUntil(() -> text(a, R.id.tv_moment_des).equals("Read a story about bears"));
        assertEquals("Emma", text(a, R.id.tv_name)); // the children, by first name in English
        assertEquals("1", text(a, R.id.tv_like_num));
        assertEquals("0", text(a, R.id.tv_comment_num));

        a.findViewById(R.id.btn_like).performClick();
        // The like goes to the server, and the count moves from 1 to 2 only after the reply.
        idleUntil(() -> text(a, R.id.tv_like_num).equals("2"));
        assertTrue(a.findViewById(R.id.btn_like_icon).isSelected());
        assertEquals(2, moment("m4").childFolioMomentLikesCount);

        a.findViewById(R.id.btn_comment).performClick();
        // The comment button opens a dialog, not the full-screen activity.
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.et_message)).setText("Lovely story");
        comments.findViewById(R.id.btn_send).performClick();
        ListView list = comments.findViewById(R.id.rv_comment);
        // Waits until the dialog list and the screen's comment count both show the new comment.
        idleUntil(() -> list.getAdapter().getCount() == 1 && text(a, R.id.tv_comment_num).equals("1"));
        // Items read as "<name>: <text>", so only the ending is checked.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith(": Lovely story"));
        assertEquals(1, moment("m4").publicCommentsCount);
        comments.dismiss();
        a.findViewById(R.id.tv_comment_num).performClick(); // the full-screen comments
        assertEquals(MomentCommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingFromTheMoreMenuAsksThenRemovesTheMomentAndTellsTheFeed() throws Exception {
        // Registered only in this test, so deleted stays null elsewhere; the registration is
        // removed once the event arrives.
        EventBus.getDefault().register(this);
        MomentDetailActivity a = open("m5");
        idleUntil(() -> !text(a, R.id.tv_like_num).isEmpty());
        // Row 7 of the more menu asks to delete; the positive button confirms.
        menuItem(a, 7);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> deleted != null);
        EventBus.getDefault().unregister(this);
        assertEquals("m5", deleted.mDeleteMoment.objectID);
        assertTrue(a.isFinishing());
        // The server no longer returns m5.
        assertEquals(null, moment("m5"));
    }

    @Test
    public void aMomentTheServerDoesntKnowShowsNotFoundAndCloses() throws Exception {
        MomentDetailActivity a = open("gone");
        // The not-found alert appears only after the lookup fails, so the test waits until an
        // AlertDialog is the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notFound = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This moment can't be found.", ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing);
    }

    @Test
    public void theMoreMenuSharesAMomentWithParentsAndMakesItsPdf() throws Exception {
        MomentDetailActivity a = open("m1");
        idleUntil(() -> !text(a, R.id.tv_like_num).isEmpty());
        assertTrue(moment("m1").isPrivate);
        // Row 5 shares the moment with parents: m1 starts private and the flag clears on the
        // server.
        menuItem(a, 5);
        idleUntil(() -> !moment("m1").isPrivate);
        // Row 6 leads to MomentGetPDFDialog.
        menuItem(a, 6);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.jaldedex.childfolio.dialog.MomentGetPDFDialog);
    }

    @Test
    public void aTeacherWhoNeitherPostedItNorIsAnAdminCantDeleteIt() throws Exception {
        // Signs in again as a second teacher, who opens m20 in class c2.
        signIn("ben@example.com", "teacher456");
        MomentDetailActivity a = open("m20");
        idleUntil(() -> !text(a, R.id.tv_like_num).isEmpty());
        menuItem(a, 7);
        // The refusal comes as a toast, and the moment stays on the server.
        assertEquals("You can't edit this moment.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("m20", moment("m20").objectID);
    }

    @Test
    public void tagsOfAClassTheTeacherWasTakenFromCloseAndLeaveTheMomentsTags() throws Exception {
        MomentDetailActivity a = open("m20");
        idleUntil(() -> !text(a, R.id.tv_like_num).isEmpty());
        // meanwhile the school took the teacher off Rainbows
        JsonArray teachers = server.store.classOf(server.store.user("ben@example.com"), "c2").getAsJsonArray("TeacherIds");
        teachers.remove(new JsonPrimitive("t1"));
        menuItem(a, 4);
        Dialog tags = ShadowDialog.getLatestDialog();
        assertTrue(tags instanceof com.jaldedex.childfolio.dialog.SelectTagDialog);
        idleUntil(() -> !tags.isShowing()); // the server refused the class's tags: the list closes
        // Puts t1 back into the class's teacher list.
        teachers.add("t1");
        // The moment keeps its first tag, tg3.
        assertEquals("tg3", moment("m20").childfolioMomentTags.get(0).objectID);
    }

    /** Taps item i of the more menu (EditPopupWindow). */
    private static void menuItem(MomentDetailActivity a, int i) {
        a.findViewById(R.id.btn_more).performClick();
        // The popup is created by the click and shown after a looper pass.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(CFApplication.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rv_container);
        // Lays out the popup's list so the row at position i has a view holder to click.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 4000);
        items.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    @Subscribe
    public void onDeleted(MomentDeleteEvent event) {
        deleted = event;
    }

}
