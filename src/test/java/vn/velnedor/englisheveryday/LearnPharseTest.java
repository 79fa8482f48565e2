/*
 * Tests the phrase screen, both as LearnPharseActivity and as a menu fragment. check waits for
 * list_pharse, checks the seven phrases and the first row's text and translation, and steps the
 * spinner through catalog positions to check the counts and catalog ids. It then sets the seek bar
 * and speaks a row, checking the text and the rate passed to TextToSpeech. The third test makes
 * AsyncTask jobs queue instead of running, so the test decides when a load finishes. That lets it
 * pause a screen mid-load and rebuild the fragment view.
 */
package vn.velnedor.englisheveryday;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import vn.hungden.englisheveryday.R;
import vn.velnedor.object.PharseObject;

/** Job 5: learn phrases, activity and fragment. */
@RunWith(RobolectricTestRunner.class)
public class LearnPharseTest {
    @Test
    public void job5_activityListsFiltersAndSpeaks() throws Exception {
        check(Robolectric.buildActivity(LearnPharseActivity.class).setup().get());
    }

    @Test
    public void job5_fragmentFromMenuListsFiltersAndSpeaks() throws Exception {
        MainMenuActivity2 main = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        main.findViewById(R.id.layout_learn_pharse).performClick();
        check(main);
    }

    // A pause while the phrases load (activity and fragment) lets the wait dialog go on return; the
    // fragment's rebuilt view lists each phrase once.
    @Test
    public void job5_pauseWhileLoadingAndRebuiltViewListOnce() throws Exception {
        List<Runnable> jobs = new ArrayList<>();
        // From here on, each AsyncTask background job is added to jobs. jobs.remove(0).run() then
        // finishes the oldest pending load exactly when the test chooses.
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        ActivityController<?> c = null;
        for (Class<? extends Activity> screen : Arrays.asList(LearnPharseActivity.class, MainMenuActivity2.class)) {
            c = Robolectric.buildActivity(screen).setup();
            // For the menu, the phrase row is clicked and the looper idled, so the fragment's view
            // and its load exist before pausing.
            if (screen == MainMenuActivity2.class) {
                c.get().findViewById(R.id.layout_learn_pharse).performClick();
                shadowOf(getMainLooper()).idle();
            }
            // The latest dialog is the wait dialog shown when the load started.
            Dialog wait = ShadowDialog.getLatestDialog();
            // Pausing before the queued load runs makes its result arrive while the screen is
            // paused. After resume the dialog must no longer be showing.
            c.pause();
            jobs.remove(0).run();
            shadowOf(getMainLooper()).idle();
            c.resume();
            assertFalse(wait.isShowing());
        }
        // After the loop, c holds the menu screen from the last round.
        FragmentManager fm = ((MainMenuActivity2) c.get()).getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.content_frame);
        // Detaching and attaching rebuilds the fragment view, which queues a fresh load that is
        // run just below. The count must stay at 7, not grow to 14.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        jobs.remove(0).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(7, ((ListView) c.get().findViewById(R.id.list_pharse)).getAdapter().getCount());
    }

    /** Waits for the load task, then checks the raw XML list, the catalog filter and the speech. */
    private static void check(Activity a) throws Exception {
        ListView lv = a.findViewById(R.id.list_pharse);
        for (int i = 0; i < 500 && (lv == null || lv.getAdapter() == null); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
            lv = a.findViewById(R.id.list_pharse);
        }
        ListAdapter ad = lv.getAdapter();
        assertNotNull(ad);
        // A further idle lets any posted adapter update land before the count.
        shadowOf(getMainLooper()).idle();
        assertEquals(7, ad.getCount());
        View row = ad.getView(0, null, lv);
        assertEquals("Good morning!", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Chào buổi sáng!", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        Spinner spinner = a.findViewById(R.id.spinner);
        // counts and positions are parallel arrays. Position 0 lists all 7, and catalogs 1 to 3
        // hold 3, 2 and 2 phrases. The final 0 checks that the full list comes back.
        int[] counts = {7, 3, 2, 2, 7};
        int[] positions = {0, 1, 2, 3, 0};
        for (int i = 0; i < positions.length; i++) {
            spinner.setSelection(positions[i]);
            shadowOf(getMainLooper()).idle();
            assertEquals(counts[i], ad.getCount());
            // Only for catalog positions is every item's catalogId compared with the position as a
            // string, so spinner position n filters to catalog n.
            for (int j = 0; j < ad.getCount() && positions[i] > 0; j++) {
                assertEquals("" + positions[i], ((PharseObject) ad.getItem(j)).getCatalogId());
            }
        }
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(25);
        spinner.setSelection(3);
        shadowOf(getMainLooper()).idle();
        // Row 1 of catalog 3 must speak its own English text.
        ad.getView(1, null, lv).findViewById(R.id.btn_sound).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("I would like a return ticket.", shadowOf(tts).getLastSpokenText());
        // rate 0.5 is kept by the framework as percent under Engine.KEY_PARAM_RATE
        assertEquals(50, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }
}
