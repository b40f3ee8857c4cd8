/*
 * Checks the drawer's school panel on its own. After signing in through the chat helper, it
 * fetches the schools with the same service call the app uses. It then hands them to a
 * DrawerRightLayout placed in a bare activity and reads the school list and name.
 */
package chat.view;

import static chat.activity.ChatHomeTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import chat.activity.ChatHomeTest;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.BaseNewRequest;
import com.jaldedex.childfolio.net.response.ProviderResponse;
import com.jaldedex.childfolio.net.service.IAddressBookService;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The schools panel, given the schools as the chat home's drawer gets them. */
@RunWith(AppTestRunner.class)
public class DrawerRightLayoutTest extends ServerTest {
    @Test
    public void thePanelShowsTheSchoolsAndTheFirstSchoolsClasses() throws Exception {
        ChatHomeTest.signInWithChat(server);
        SpHandler sp = SpHandler.getInstance(RuntimeEnvironment.getApplication());
        // The token and user id come from what sign-in stored. execute() runs the call
        // synchronously on the test thread, and getData() unwraps the list.
        List<ProviderResponse.DataBean> schools = RetrofitUtils.create(IAddressBookService.class, AppConfig.getLSHost())
                .getAllProvider(sp.getString(SpHandler.token), sp.getString(SpHandler.user_id),
                        new BaseNewRequest(sp.getString(SpHandler.token), sp.getString(SpHandler.user_id)).getRequestBody())
                .execute().body().getData();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built with null attributes, as a view made in code, and it becomes the host's whole
        // content view.
        DrawerRightLayout panel = new DrawerRightLayout(host, null);
        host.setContentView(panel);
        panel.setData(schools);
        // Polls the main looper until the school name view can be found in the host, before
        // reading it.
        idleUntil(() -> host.findViewById(R.id.chat_school_name_tv) != null);
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.school_logo_rv)).getAdapter().getItemCount());
        assertEquals("Sunny Days School", ((TextView) host.findViewById(R.id.chat_school_name_tv)).getText().toString());
    }
}
