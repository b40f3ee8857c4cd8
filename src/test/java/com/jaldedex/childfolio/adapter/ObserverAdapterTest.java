/*
 * Checks ObserverAdapter, the moments list of an observer. The moments are fetched from the server
 * with a direct synchronous Retrofit call and fed to the adapter inside a RecyclerView. The
 * adapter's host records each like and tag request as a string in asked, so one assertion checks
 * both which calls were made and their order. The presenter the host returns is null; the two
 * clicks tested reach the host's own methods.
 */
package com.jaldedex.childfolio.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentRequest;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An observer's moments list: rows from the stand-in server's moments, where the observer can only like and open a tag. */
@RunWith(AppTestRunner.class)
public class ObserverAdapterTest extends ServerTest {
    /**
     * Filled in click order by likeMoment and MomentListReload, each entry prefixed with its kind.
     */
    private final List<String> asked = new ArrayList<>();

    @Test
    public void rowsShowTheMomentsAndHandTheLikeAndTheTagToTheView() throws Exception {
        CFApplication app = CFApplication.getApplication();
        // Signs in before the service is called directly.
        LoginResponse login = signIn();
        // A page of 10 moments of class c1 before the cursor time; the request supplies both the
        // query map and the body for getMoment.
        MomentRequest request = new MomentRequest(10, "2026-12-17T12:00:00.000Z", "c1");
        // execute runs the call synchronously on the test thread, so the moments are ready before
        // the list is built.
        List<Moment> moments = RetrofitUtils.create(IMomentService.class).getMoment(request.query, request.getRequestBody())
                .execute().body().moments;

        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ObserverAdapter adapter = new ObserverAdapter(new ObserverView(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.reloadData(moments, null);
        // Lays the list out at a fixed size so that row 0 has a view holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Built a tall block tower together", ((TextView) row.findViewById(R.id.tv_moment_caption)).getText().toString());
        assertEquals("Anna Lee", ((TextView) row.findViewById(R.id.tv_moment_creator)).getText().toString());
        // An observer's row hides delete and share, leaving like and the tags.
        assertEquals(View.GONE, row.findViewById(R.id.btn_moment_delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_moment_share).getVisibility());
        row.findViewById(R.id.btn_moment_like).performClick();
        ((ViewGroup) row.findViewById(R.id.ll_moment_tags)).getChildAt(0).performClick();
        assertEquals(List.of("like m1", "tag Outdoor play"), asked);
    }

    private class ObserverView implements IObserverContract.IMomentBaseView<Object> {
        private final Context context;

        ObserverView(Context context) { this.context = context; }

        /**
         * Null presenter: the adapter sends these clicks to the host's likeMoment and
         * MomentListReload.
         */
        @Override public Object getPresenter() { return null; }
        @Override public Context getContext() { return context; }
        @Override public void showLoadingDialog() { }
        @Override public void dismissLoadingDialog() { }
        @Override public void networkRequestFailed(String message) { }
        @Override public void getMomentsSuccess(List<Moment> moments) { }
        @Override public void getNotificationSuccess(int size) { }
        @Override public void likeMomentSuccess(Moment moment, String msg) { }
        @Override public void likeMoment(Moment moment) { asked.add("like " + moment.objectID); }
        @Override public void getRatingGuideSuccess(String classId, AllRatingGuideResponse response, ChildFolioSkill skill) { }
        @Override public void getRatingGuideBySkillId(String skillId, ChildFolioSkill skill) { }
        @Override public void MomentListReload(String tagName) { asked.add("tag " + tagName); }
    }
}
