/*
 * Calls View.postOnAnimation, an API-16 method, so the runnable runs on the next animation frame.
 */
package chat.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
