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
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.mvp.presenter.UnapprovedPresenter;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The class's moments and comments waiting for approval: listed, approved and rejected on the stand-in server. */
@RunWith(AppTestRunner.class)
public class UnapprovedAdapterTest extends ServerTest {
    private Activity activity;
    private UnapprovedPresenter presenter;
    private UnapprovedResponse pending;
    private String done, failure;

    private RecyclerView load(String classId) throws Exception {
        pending = null;
        presenter.getAllUnapprovedByClassId(classId);
        idleUntil(() -> pending != null || failure != null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        UnapprovedAdapter adapter = new UnapprovedAdapter(presenter);
        list.setAdapter(adapter);
        activity.setContentView(list);
        if (pending != null) adapter.setData(pending);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void approvingAMomentPutsItInTheFeedAndRejectingACommentDeletesIt() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        activity = Robolectric.setupActivity(Activity.class);
        presenter = new UnapprovedPresenter(new PendingView());

        RecyclerView list = load("c1");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Maria Garcia: Lucas built a fort at home", ((TextView) row(list, 0, R.id.tv_unapproved_text)).getText().toString());
        assertEquals("Maria Garcia: What a tall tower!", ((TextView) row(list, 1, R.id.tv_unapproved_text)).getText().toString());
        assertTrue(!feedHas("m30"));

        row(list, 0, R.id.btn_unapproved_approve).performClick();
        idleUntil(() -> "approveMoment".equals(done));
        assertTrue(feedHas("m30"));
        row(list, 1, R.id.btn_unapproved_reject).performClick();
        idleUntil(() -> "rejectComment".equals(done));
        assertEquals(0, load("c1").getAdapter().getItemCount());

        load("c3");
        assertEquals("No class c3 among yours.", failure);
    }

    private static boolean feedHas(String momentId) throws Exception {
        MomentRequest request = new MomentRequest(20, "2026-12-17T12:00:00.000Z", "c1");
        return RetrofitUtils.create(IMomentService.class).getMoment(request.query, request.getRequestBody())
                .execute().body().moments.stream().anyMatch((Moment m) -> momentId.equals(m.objectID));
    }

    private class PendingView implements INotificationContract.IUnapprovedView {
        @Override public INotificationContract.IUnapprovedPresenter getPresenter() { return presenter; }
        @Override public Context getContext() { return activity; }
        @Override public void showLoadingDialog() { }
        @Override public void dismissLoadingDialog() { }
        @Override public void networkRequestFailed(String message) { failure = message; }
        @Override public void getAllUnapprovedSuccess(UnapprovedResponse response) { pending = response; }
        @Override public void updateMomentSuccess(Moment moment) { }
        @Override public void approveMomentSuccess() { done = "approveMoment"; }
        @Override public void rejectMomentSuccess() { done = "rejectMoment"; }
        @Override public void approveCommentSuccess() { done = "approveComment"; }
        @Override public void rejectCommentSuccess() { done = "rejectComment"; }
    }
}
