package com.jaldedex.childfolio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.WebView;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;

/**
 * A test class against the stand-in server: one server for the class, the app pointed at it by its
 * setting; signing in as the sign-in screens do, and running the main looper until a condition holds.
 */
@RunWith(AppTestRunner.class)
public abstract class ServerTest {
    protected static StandInServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("childfolio.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("childfolio.server");
        server.stop();
    }

    @After
    public void closeScreens() throws InterruptedException {
        // answers still on their way reach the screens that asked, not the next test's
        for (int i = 0; i < 250 && requestsRunning(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private static boolean requestsRunning() {
        for (Class<?> utils : new Class<?>[] {RetrofitUtils.class, RetrofitPortUtils.class, RetrofitNewPostUtils.class, RetrofitCommunityPostUtils.class}) {
            Object instance = ReflectionHelpers.getStaticField(utils, "mInstance");
            if (instance != null && ReflectionHelpers.<OkHttpClient.Builder>getField(instance, "mOkHttpBuilder").build()
                    .dispatcher().runningCallsCount() > 0) return true;
        }
        return false;
    }

    /** A screen made and shown as its Intent starts it; it closes after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Signs in (role 1 a teacher, 2 a parent) and keeps the token and the user as sign-in does. */
    protected static LoginResponse signIn(String account, String password, int role) throws IOException {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest(account, password, role, "device").form).execute().body();
        SpHandler sp = SpHandler.getInstance(app);
        sp.putString(SpHandler.token, login.token);
        sp.putString(SpHandler.user_id, login.user.objectID);
        CacheUtils.setCurrentUser(login.user);
        return login;
    }

    /** Signs in as the seed teacher. */
    protected static LoginResponse signIn() throws IOException {
        return signIn("teacher@example.com", "teacher123", 1);
    }

    /** The moment on the server, as the detail page asks for it; null when the server has none. */
    protected static Moment moment(String id) {
        try {
            return RetrofitUtils.create(IMomentService.class).getMomentDetailByMomentId("/api/moment/" + id).execute().body().moment;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A picture (a JPEG) in the device's media store, which tells its watchers, as a device's does. */
    protected static File devicePicture(String name) throws IOException {
        ContentResolver resolver = CFApplication.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        resolver.notifyChange(row, null);
        return file;
    }

    /** A gallery app's picture: its content uri's row has a name but no file path. */
    protected static Uri galleryPicture(String name) {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        return Uri.parse("content://gallery/pictures/" + name);
    }

    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            row.addRow(new Object[]{uri.getLastPathSegment()});
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A web page's bridge call, as the page's location change hands it to the web view's client; the app's reply. */
    protected static String call(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
