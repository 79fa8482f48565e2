/*
 * Drives MainMenuActivity2 under Robolectric and checks what it does from the outside: the service
 * and data store set up at start, the first-run like dialog, the menu rows that swap the fragment
 * in the content frame, the timed double back press, the return to Home after a restore, and the
 * intents AndroidMarketUtils starts. Each test builds its own activity and reads the shown
 * fragment through content, which first runs pending main-looper work. setUp replaces the
 * AsyncTask executor with one that counts submissions and zeroes the static ad counter, so every
 * test reads both from a known start.
 */
package vn.velnedor.englisheveryday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.ControlAds;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.TextView;
import com.android.support.service.ServiceNewGame;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import vn.hungden.englisheveryday.R;
import vn.velnedor.dialogs.DialogLikeFanpage;
import vn.velnedor.englisheveryday.apophthegm.ApophthegmActivity;
import vn.velnedor.fragment.*;
import vn.velnedor.lib.DataStore;
import vn.velnedor.utils.AndroidMarketUtils;
import vn.velnedor.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivity2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented once for each AsyncTask handed to the overridden executor; job1 expects none on
     * the first launch and exactly one on the second.
     */
    private final AtomicInteger tasks = new AtomicInteger();

    @Before
    public void setUp() {
        // AsyncTasks run at once on the test thread, their results on the next idle
        ShadowPausedAsyncTask.overrideExecutor(r -> { tasks.incrementAndGet(); r.run(); });
        // showCount is static, so it is zeroed here before job2 asserts its exact value after each
        // switch.
        ControlAds.showCount = 0;
    }

    /**
     * Idles the main looper before the lookup so that fragment transactions posted by onCreate or
     * a click have run; otherwise findFragmentById can still return the previous fragment.
     */
    private static Fragment content(MainMenuActivity2 a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Casts without a check, so id must name a TextView in the activity's current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Job 1 (and job 18: SharedPreferencesUtils first-run flag, UtilDialog via DialogLikeFanpage)
    @Test
    public void job1_startFirstRunThenLaterRun() {
        // These run before any activity is built, so the service start and the DataStore instance
        // come from application start-up, not from MainMenuActivity2.
        assertEquals(ServiceNewGame.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(DataStore.getInstance());
        // Nothing has cleared the flag yet; the assert after dismiss shows that dismissing the
        // like dialog is what clears it.
        assertTrue(SharedPreferencesUtils.isRunFirstTime(app));

        MainMenuActivity2 a = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        assertEquals(HomeFragment.class, content(a).getClass());
        assertEquals(app.getString(R.string.app_name), text(a, R.id.tv_name));
        assertEquals(app.getString(R.string.app_description), text(a, R.id.tv_content));
        assertTrue(a.findViewById(R.id.ll_home).isShown());
        // On the first run the latest dialog is the like dialog, shown with no title and a window
        // background of colour 0, fully transparent.
        Dialog like = ShadowDialog.getLatestDialog();
        assertTrue(like instanceof DialogLikeFanpage && like.isShowing());
        assertTrue(like.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(0, ((ColorDrawable) like.getWindow().getDecorView().getBackground()).getColor());
        // On the first run no AsyncTask has been started; the second launch below starts exactly
        // one.
        assertEquals(0, tasks.get());
        like.dismiss();
        assertFalse(SharedPreferencesUtils.isRunFirstTime(app));

        // With the first-run flag now false, this launch runs one AsyncTask and shows no new
        // dialog, so the shown-dialog list still holds only the like dialog.
        a = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        assertEquals(HomeFragment.class, content(a).getClass());
        assertEquals(1, tasks.get());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    // Job 2: menu rows, action bar home, the ad every tenth switch, Apophthegm and Facebook rows
    @Test
    public void job2_menuRowsSwitchContent() {
        SharedPreferencesUtils.setRunFirstTime(app, false);
        MainMenuActivity2 a = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        // rows and screens are parallel arrays: clicking rows[i] must put screens[i] into the
        // content frame, with ll_home last so the loop ends on HomeFragment.
        int[] rows = {R.id.layout_learn_new_word, R.id.layout_learn_pharse, R.id.layout_learn_inrregular_verds,
                R.id.layout_choose_lession, R.id.layout_abbreviate, R.id.layout_poem, R.id.layout_list_experience,
                R.id.layout_about, R.id.ll_grammar, R.id.layout_essay, R.id.ll_home};
        Class<?>[] screens = {LearnNewWordsFragment.class, LearnPharseFragment.class, IrregularVerbsFragment.class,
                ChooseLessonFragment.class, AbbreviateFragment.class, PoemFragment.class, ListExperienceFragment.class,
                AboutFragment.class, GrammarListFragment.class, EssayListFragment.class, HomeFragment.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i], content(a).getClass());
            assertFalse(a.findViewById(R.id.ll_home).isShown());
            // The expected count treats the switch number as i + 2: for i from 0 to 7 no ad is
            // asked for, at i = 8 (i + 2 = 10) exactly one is, and it stays 1 for i = 9 and 10.
            assertEquals(i + 2 >= 10 ? 1 : 0, ControlAds.showCount);
            // The home item must be handled, which also checks that it brings the Home layout back
            // after every switch.
            assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
            assertTrue(a.findViewById(R.id.ll_home).isShown());
        }
        // Apophthegm opens its own activity instead of switching the content fragment.
        a.findViewById(R.id.layout_apophthegm).performClick();
        assertEquals(ApophthegmActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The Facebook row also leaves the content alone and starts an ACTION_VIEW intent on the
        // fan page address.
        a.findViewById(R.id.layout_facebook).performClick();
        Intent fb = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals("https://www.facebook.com/ExampleFanPage/", fb.getDataString());
    }

    // Job 2: back press warns, a second press within one second exits
    @Test
    public void job2_doubleBackExitsWithinOneSecond() {
        MainMenuActivity2 a = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        // The first press only shows the double-click toast and keeps the activity open.
        a.onBackPressed();
        assertEquals(app.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // 1100 ms is past the one-second window, so the next press counts as a first press again:
        // a second toast and no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // 900 ms is inside the window opened by the previous press, so this press finishes the
        // activity and shows no third toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(a.isFinishing());
    }

    // Jobs 3 and 2: About shows its text; a restore returns to Home
    @Test
    public void job3_aboutTextThenRestoreShowsHome() {
        SharedPreferencesUtils.setRunFirstTime(app, false);
        ActivityController<MainMenuActivity2> c = Robolectric.buildActivity(MainMenuActivity2.class).setup();
        c.get().findViewById(R.id.layout_about).performClick();
        assertEquals(AboutFragment.class, content(c.get()).getClass());
        assertEquals(app.getString(R.string.app_name), text(c.get(), R.id.tv_name));
        assertEquals(app.getString(R.string.about_text), text(c.get(), R.id.tv_content));
        // State is saved while About is shown and the old activity is destroyed before a new one
        // is built from the same bundle.
        Bundle state = new Bundle();
        c.saveInstanceState(state).pause().stop().destroy();
        MainMenuActivity2 b = Robolectric.buildActivity(MainMenuActivity2.class).setup(state).get();
        // Although About was on screen when the state was saved, the restored activity shows Home
        // and its description text.
        assertEquals(HomeFragment.class, content(b).getClass());
        assertEquals(app.getString(R.string.app_description), text(b, R.id.tv_content));
    }

    // Job 18: AndroidMarketUtils market, Amazon and web intents
    @Test
    public void job18_marketIntents() {
        // A plain Activity serves as the context; each helper's started intent is recorded on the
        // application's shadow and read back below.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidMarketUtils.openAndSubmitSearchQueryToMarket(a, "words");
        AndroidMarketUtils.openAndSubmitSearchPublisherToMarket(a, "Dev");
        AndroidMarketUtils.openAppInAndroidMarket(a, "x.y");
        AndroidMarketUtils.openCustomWebPageInBrowser(a, "http://127.0.0.1/p");
        AndroidMarketUtils.openAmazonAppstoreInBrowser(a, "x.y");
        AndroidMarketUtils.openAppInAmazonAppStore(a, "x.y");
        AndroidMarketUtils.showAllAppOnAmazonInBrowser(a);
        AndroidMarketUtils.showAllAppInAmazonAppStore(a);
        // The two show-all URLs end in the package name of the context that was passed in.
        String pkg = a.getPackageName();
        String[] urls = {"market://search?q=words", "market://search?q=pub:Dev",
                "market://details?id=x.y", "http://127.0.0.1/p", "http://www.amazon.com/gp/mas/dl/android?p=x.y",
                "amzn://apps/android?p=x.y", "http://www.amazon.com/gp/mas/dl/android?p=" + pkg + "&showAll=1",
                "amzn://apps/android?p=" + pkg + "&showAll=1"};
        for (int k = urls.length - 1; k >= 0; k--) { // latest first
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(urls[k], i.getDataString());
        }
    }
}
