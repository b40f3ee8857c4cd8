/*
 * Checks the app's network layer against StandInServer, which ServerTest starts once for the class
 * and passes to the app through the childfolio.server property. The first test compares each host
 * AppConfig returns with the server's URL for that host. The second signs in with a wrong and then
 * a right password through the app's own login service, expires the issued token on the server,
 * and sends a call that needs sign-in, expecting the token to be renewed and the call answered.
 */
package com.jaldedex.childfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.SpHandler;
import com.lll.commonlibrary.util.PhoneUtils;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import retrofit2.Call;
import retrofit2.http.GET;
import standin.StandInServer;

/** The app's net layer against the stand-in server: the one setting, sign-in, and token renewal. */
@RunWith(AppTestRunner.class)
public class StandInServerSignInTest extends ServerTest {
    @Test
    public void theSettingPointsEveryHostAtTheServersPorts() {
        assertEquals(server.baseUrl(), AppConfig.getBaseHost());
        assertEquals(server.url(StandInServer.Host.LESSON), AppConfig.getLessonHost());
        assertEquals(server.url(StandInServer.Host.LS), AppConfig.getLSHost());
        assertEquals(server.url(StandInServer.Host.MESSAGE), AppConfig.getMessageHost());
        // The update URL is not a host of its own: it is the moment host with the version-check
        // path appended.
        assertEquals(server.url(StandInServer.Host.MOMENT) + "/AppCheckVersion/GetLastVersion", AppConfig.getUpdateAppUrl());
    }

    /**
     * A Retrofit interface of this test's own; any request through RetrofitUtils carries the
     * stored token, and this one's answer, the two seed classes, is easy to check.
     */
    interface ClassMenuService {
        @GET("/api/class/menu")
        Call<ClassMenuResponse> menu();
    }

    static class ClassMenuResponse extends CFBaseResponse {
        List<ClassForMenu> classes;
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCallSentAgain() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        // This class's two-argument signIn only calls the login service and stores nothing, unlike
        // ServerTest's, which saves the token and user.
        LoginResponse wrong = signIn("teacher@example.com", "nope");
        assertFalse(wrong.success);
        assertEquals("The account or password is incorrect.", wrong.message);

        // A phone number signs in the same teacher as the e-mail address: the user comes back as
        // t1, and the response leaves the password out.
        LoginResponse login = signIn("13800000000", "teacher123");
        assertTrue(login.success);
        assertEquals("t1", login.user.objectID);
        assertNull(login.user.password);
        // The token is stored where the app's requests read it, then expired on the server, so the
        // next call can only succeed through renewal.
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        server.store.expireToken(login.token);

        // The menu comes back successful even though the token it was sent with had expired.
        ClassMenuResponse menu = RetrofitUtils.create(ClassMenuService.class).menu().execute().body();
        assertTrue(menu.success);
        assertEquals("Sunflowers", menu.classes.get(0).name);
        assertEquals("Rainbows", menu.classes.get(1).name);
        assertEquals(2, menu.classes.size());
        // Renewal saved a new token in SpHandler; the server maps it to t1 and no longer counts
        // the old one as issued.
        String renewed = SpHandler.getInstance(app).getString(SpHandler.token);
        assertNotEquals(login.token, renewed);
        assertEquals("t1", server.store.userOfToken(renewed).get("UserId").getAsString());
        assertFalse(server.store.isIssued(login.token));
    }

    private static LoginResponse signIn(String account, String password) throws Exception {
        // Sends the device id PhoneUtils reads and role 1, a teacher.
        String deviceId = PhoneUtils.getDeviceId(CFApplication.getApplication());
        return RetrofitUtils.create(ILoginService.class).login(new LoginRequest(account, password, 1, deviceId).form)
                .execute().body();
    }
}
