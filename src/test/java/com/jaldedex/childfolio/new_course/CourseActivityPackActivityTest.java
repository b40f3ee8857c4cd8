/*
 * Drives the app from the courses tab into the Farm Animal Sounds pack and checks what its screens
 * show and start. Each test signs in through IndexCourseTabFragmentTest.signInAndStart and reaches
 * the pack with openFarmPack. Each tap is followed to the screen it started with next, which
 * builds that screen from the very Intent the tapped screen sent. Taps and loads finish on the
 * main looper, so each check on loaded rows or texts is handed to idleUntil instead of being
 * asserted at once. next is package-level so that the search tests reuse it to follow their own
 * taps.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.util.SpHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Activity packs, their materials, the course web page and the training challenges, from the courses tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CourseActivityPackActivityTest extends ServerTest {
    /** The screen that the last screen started, as the program started it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Without this turn of the looper the debounced tap has not yet called startActivity, and
        // getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idle(); // the taps' debounce
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong destination fail with a readable mismatch rather
        // than a later cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen has laid out its views and
        // begun its loads with the extras the app passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes either a screen or a row view, since both offer findViewById; the view found must be a
     * TextView or the cast throws.
     */
    static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Farm Animal Sounds, the lesson plans' activity pack (English, with a Chinese variant). */
    private static CourseActivityPackActivity openFarmPack(TeacherMainNewActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.fragment_index_tab_course_viewpager)).setCurrentItem(2);
        // Page 2 of the tab's pager holds the CourseListFragment, and the view found for it holds
        // the lesson list.
        RecyclerView list = NewCourseCollectionActivityTest.page(main, CourseListFragment.class).findViewById(R.id.mRecyclerCourse);
        // Three rows mean the list has loaded; the pack is the second row, index 1, the same row
        // whose title CourseListFragmentTest checks.
        idleUntil(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        CourseActivityPackActivity pack = next(main, CourseActivityPackActivity.class);
        RecyclerView activities = pack.findViewById(R.id.activity_pack_rv);
        // The English pack shows two activities; its Chinese variant later shows one.
        idleUntil(() -> activities.getChildCount() == 2);
        assertEquals("Farm Animal Sounds", text(pack, R.id.activity_pack_title_tv));
        return pack;
    }

    @Test
    public void aPackShowsItsActivitiesItsMaterialsItsIntroductionAndItsOtherLanguage() throws Exception {
        CourseActivityPackActivity pack = openFarmPack(IndexCourseTabFragmentTest.signInAndStart());
        // The materials label opens CourseResourceActivity, whose two rows are one named material
        // and one showing the app's nothing string.
        pack.findViewById(R.id.activity_pack_sucai_tv).performClick();
        RecyclerView materials = next(pack, CourseResourceActivity.class).findViewById(R.id.course_resource_rv);
        idleUntil(() -> materials.getChildCount() == 2);
        assertEquals("Animal picture cards", text(materials.getChildAt(0), R.id.affordMaterial_tv));
        assertEquals(pack.getString(R.string.nothing), text(materials.getChildAt(1), R.id.affordMaterial_tv));

        pack.findViewById(R.id.activity_pack_more_tv).performClick();
        CourseActPackMoreActivity more = next(pack, CourseActPackMoreActivity.class);
        // The introduction arrives after the screen opens, so only its opening words are awaited.
        idleUntil(() -> text(more, R.id.act_pack_more_content_tv).startsWith("Children meet"));

        assertEquals("Music and movement", text(pack, R.id.activity_pack_type_tv));
        // The language switch reloads the pack: the title, the activity count (2 down to 1) and
        // the switch's own label must all have changed before the wait ends.
        pack.findViewById(R.id.activity_pack_language_lt).performClick();
        idleUntil(() -> "农场动物的声音".equals(text(pack, R.id.activity_pack_title_tv))
                && ((RecyclerView) pack.findViewById(R.id.activity_pack_rv)).getChildCount() == 1
                && pack.getString(R.string.check_en).equals(text(pack, R.id.mTextChangeLanguage)));
    }

    @Test
    public void afterSwitchingLanguageTheStarFavouritesThePackInTheLanguageShown() throws Exception {
        // the user opens the English pack, switches to Chinese and taps the star: the Chinese pack is the favourite
        CourseActivityPackActivity pack = openFarmPack(IndexCourseTabFragmentTest.signInAndStart());
        pack.findViewById(R.id.activity_pack_language_lt).performClick();
        idleUntil(() -> "农场动物的声音".equals(text(pack, R.id.activity_pack_title_tv)));
        pack.findViewById(R.id.normal_top_bar_star_iv).performClick();
        idleUntil(() -> shadowOf(pack.findViewById(R.id.normal_top_bar_star_iv).getBackground())
                .getCreatedFromResId() == R.mipmap.checked_course_star);
        // The favourite is read back from the server's store under cs2cn rather than cs2, which
        // proves the star call carried the id of the pack on screen.
        assertTrue(server.store.starred(server.store.user("teacher@example.com"), "cs2cn"));
    }

    @Test
    public void anActivitysCoursePageKnowsTheUserAndOpensThePackWhoseStarMakesItAFavourite() throws Exception {
        TeacherMainNewActivity main = IndexCourseTabFragmentTest.signInAndStart();
        CourseActivityPackActivity pack = openFarmPack(main);
        ((RecyclerView) pack.findViewById(R.id.activity_pack_rv)).getChildAt(0).performClick();
        CourseBaseWebActivity page = next(pack, CourseBaseWebActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        // Only a prefix is checked, so parameters after formType=1 may follow in the address.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AppConfig.getLessonHost()
                + "/lesson/index.html#/?ActivitiesId=a21&Language=2&formType=1"));

        String user = call(web, "jsbridge://1/getUser");
        // The user passed to the page must carry the same token that SpHandler holds after
        // sign-in.
        assertTrue(user, user.contains("\"token\":\"" + SpHandler.getInstance(main).getString(SpHandler.token) + "\"") && user.endsWith("callbackId:1})"));

        call(web, "jsbridge://2/openExternalLink?x=1&url=https://example.com/");
        CourseDetailLinkH5Activity link = next(page, CourseDetailLinkH5Activity.class);
        // The link screen is titled with the curriculum string, not with the link's address.
        assertEquals(pack.getString(R.string.curriculum), text(link, R.id.normal_top_bar_title_tv));

        call(web, "jsbridge://3/toCourseDetail?ActivitiesId=cs2&Language=2");
        CourseActivityPackActivity again = next(page, CourseActivityPackActivity.class);
        // toCourseDetail opens the pack again from inside the page, carrying Language=2 into the
        // language extra.
        assertEquals(2, again.getIntent().getIntExtra("language", 0));
        idleUntil(() -> "Farm Animal Sounds".equals(text(again, R.id.activity_pack_title_tv)));
        // Starring this second copy of the English pack is what must put it in the favourites list
        // below.
        again.findViewById(R.id.normal_top_bar_star_iv).performClick();
        idleUntil(() -> shadowOf(again.findViewById(R.id.normal_top_bar_star_iv).getBackground())
                .getCreatedFromResId() == R.mipmap.checked_course_star);

        // The favourites screen is built directly, not reached through the app's navigation, and
        // must list exactly this one pack.
        NewCourseCollectionActivity favourites = Robolectric.buildActivity(NewCourseCollectionActivity.class,
                new Intent(CFApplication.getApplication(), NewCourseCollectionActivity.class)).setup().get();
        RecyclerView lessons = favourites.findViewById(R.id.mRecyclerCourse);
        idleUntil(() -> lessons.getChildCount() == 1);
        assertEquals("Farm Animal Sounds", text(lessons.getChildAt(0), R.id.mTextTitle));
    }
}
