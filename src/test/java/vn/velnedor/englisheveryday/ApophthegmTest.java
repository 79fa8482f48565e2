/*
 * Drives ApophthegmActivity under Robolectric. It checks one pager page and one tab per category
 * string, the quotes listed on each page, offline speech through TextToSpeech, online audio
 * through MediaPlayer, and the pages after the activity is recreated. The lists load
 * asynchronously, so the page helper polls with real sleeps and looper idling until rows appear.
 */
package vn.velnedor.englisheveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import vn.velnedor.englisheveryday.apophthegm.ApophthegmActivity;
import vn.hungden.englisheveryday.R;

@RunWith(RobolectricTestRunner.class)
public class ApophthegmTest {
    /** Shows page of the pager and waits (bounded) until its list has the loaded rows. */
    static ListView page(ViewPager pager, int page) throws InterruptedException {
        ListView lv = null;
        // Up to 300 passes of about 10 ms real sleep and 20 ms of looper time; if loading never
        // finishes, the caller gets a null or empty list, and its assertions fail.
        for (int i = 0; i < 300 && (lv == null || lv.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            // Selecting the page on each pass makes the pager create its fragment; instantiateItem
            // then gives that fragment, whose view stays null until it is created.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View v = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            lv = v == null ? null : v.findViewById(R.id.listview);
        }
        return lv;
    }

    // Job 14: a page and tab per category; page i lists category_id i+1; offline speech; online
    // audio at the code's base URL + link (no network: the player is Robolectric's) through the media player, started once prepared.
    @Test
    public void job14_categoryPagesSpeechAndOnlineAudio() throws Exception {
        // Every data source reports a 1000 ms duration with no preparation delay, so preparation
        // completes on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] mp = new MediaPlayer[1];
        // Captures the player the activity creates, so that its data source and state can be
        // checked later.
        ShadowMediaPlayer.setCreateListener((p, s) -> mp[0] = p);
        ActivityController<ApophthegmActivity> c = Robolectric.buildActivity(ApophthegmActivity.class).setup();
        ApophthegmActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The indicator's first child holds one view per tab, in category order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        String[] categories = a.getResources().getStringArray(R.array.category_apophthegm);
        String[][] quotes = {
            {"Where there is a will, there is a way.", "Actions speak louder than words."},
            {"Practice makes perfect.", "It is never too late to learn."},
            {"A friend in need is a friend indeed.", "Birds of a feather flock together."}};
        assertEquals(categories.length, pager.getAdapter().getCount());
        assertEquals(categories.length, tabs.getChildCount());
        ListView lv = null;
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            // Page i must show exactly row i of quotes, in that order.
            lv = page(pager, i);
            List<String> shown = new ArrayList<>();
            for (int j = 0; j < lv.getAdapter().getCount(); j++) {
                shown.add(((TextView) lv.getAdapter().getView(j, null, lv).findViewById(R.id.tv_en_text)).getText().toString());
            }
            assertEquals(Arrays.asList(quotes[i]), shown);
        }
        // lv is still the last page here, so row 0 holds the third category's first quote, which
        // the offline button must speak.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.btn_sound_offline).performClick();
        assertEquals(quotes[2][0], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        row.findViewById(R.id.btn_sound_online).performClick();
        String url = ReflectionHelpers.getField(shadowOf(mp[0]).getDataSource(), "dataSource");
        // Only the scheme and the end of the URL are pinned; the base comes from the activity's
        // code.
        assertTrue(url, url.startsWith("http://") && url.endsWith("/audio/quote5.mp3"));
        // Playback waits for preparation to finish on the main looper; once the looper has idled,
        // the prepared callback has started it.
        assertFalse(mp[0].isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mp[0].isPlaying());
        // A rotation rebuilds the pages from saved state, then from the reloaded list
        c.recreate();
        // Page 1 of the recreated activity must again show the second category, found with the
        // same polling.
        lv = page(c.get().findViewById(R.id.viewpager), 1);
        assertEquals(quotes[1][0], ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_en_text)).getText().toString());
    }
}
