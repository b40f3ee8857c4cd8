/*
 * Opens the group avatar screen on a small PNG written to the cache folder. Its save button must
 * add one file to the image cache folder and show the success toast.
 */
package chat.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GroupAvatarActivityTest {
    @Test
    public void aGroupAvatarIsShownAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File avatar = new File(app.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // Compressing an 8 by 8 ARGB bitmap to PNG gives a real image file that can be
            // decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GroupAvatarActivity screen = Robolectric.buildActivity(GroupAvatarActivity.class,
                new Intent(app, GroupAvatarActivity.class).putExtra("groupAvatarPath", avatar.getPath())).setup().get();
        // list() is null while the folder does not exist yet; that counts as 0, so the check holds
        // on a first save.
        int before = new File(CFConstant.IMAGE_FULL_CACHE_PATH).list() == null ? 0 : new File(CFConstant.IMAGE_FULL_CACHE_PATH).list().length;
        screen.findViewById(R.id.iv_save).performClick();
        assertEquals(before + 1, new File(CFConstant.IMAGE_FULL_CACHE_PATH).list().length);
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }
}
