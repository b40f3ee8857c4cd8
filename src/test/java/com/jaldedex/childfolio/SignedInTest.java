package com.jaldedex.childfolio;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Before;

/** A test against the stand-in server, signed in as sign-in does for the seed's teacher (t1). */
public abstract class SignedInTest extends ServerTest {
    @Before
    public void signInAsTeacher() throws Exception {
        signIn();
    }

    /** A web page's bridge call, as the page's location change hands it to the web view's client; the app's reply. */
    protected static String call(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return shadowOf(web).getLastEvaluatedJavascript();
    }
}
