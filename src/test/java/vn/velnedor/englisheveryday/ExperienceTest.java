/*
 * Robolectric tests for the experience-style lists, which are the experience activity and the four
 * menu fragments. The shared tapFirst helper waits for the list adapter and compares the rendered
 * row titles with an expected list. It then taps the first row and checks that an
 * ExperienceActivity intent was started. One test opens ListExperienceActivity directly and builds
 * ExperienceActivity from the captured intent to check the shown text. The other test clicks four
 * MainMenuActivity2 rows in turn, then detaches and reattaches the content fragment to check that
 * the rebuilt view does not duplicate rows.
 */
package vn.velnedor.englisheveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.hungden.englisheveryday.R;

// Job 12: experience (activity and fragment), abbreviations, poems and grammar list their raw XML
// titles; a tap opens ExperienceActivity, which shows the entry's text.
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {
    /** Waits (bounded) for the list's AsyncTask, checks its titles, taps the first row and returns the started Intent. */
    static Intent tapFirst(Activity a, List<String> titles) throws InterruptedException {
        ListView lv = a.findViewById(R.id.lv_lesson);
        // The wait is bounded at 500 rounds of idling the main looper plus a 10 ms sleep. A list
        // that never gets an adapter fails after about five seconds with a NullPointerException at
        // getCount, instead of hanging.
        for (int i = 0; i < 500 && lv.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is inflated with a null convertView, so the text read is exactly what the
            // adapter binds for position i.
            shown.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(titles, shown);
        // performClick fires only a listener set on the row view itself, not the ListView's
        // item-click listener.
        lv.getAdapter().getView(0, null, lv).performClick();
        // getNextStartedActivity consumes the recorded intent, so each tapFirst call sees only
        // what its own tap started. If nothing was started it returns null, and the next line
        // throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExperienceActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void job12_listExperienceActivityOpensText() throws Exception {
        Intent next = tapFirst(Robolectric.buildActivity(ListExperienceActivity.class).setup().get(),
                Arrays.asList("Học từ mới mỗi ngày", "Luyện nghe hiệu quả", "Không sợ nói sai"));
        // Only the opening sentence of the entry's text is pinned. The next check compares the
        // whole extra with tv_content.
        assertTrue(next.getStringExtra("data").startsWith("Mỗi ngày hãy học năm từ mới."));
        ExperienceActivity shown = Robolectric.buildActivity(ExperienceActivity.class, next).setup().get();
        assertEquals(next.getStringExtra("data"), ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void job12_menuFragmentsListTheirOwnFile() throws Exception {
        MainMenuActivity2 main = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        // rowIds, titles and data are parallel arrays. Clicking rowIds[k] must list titles[k], and
        // the first entry's text must start with data[k].
        int[] rowIds = {R.id.layout_list_experience, R.id.layout_abbreviate, R.id.layout_poem, R.id.ll_grammar};
        String[][] titles = {
            {"Học từ mới mỗi ngày", "Luyện nghe hiệu quả", "Không sợ nói sai"},
            {"ASAP", "e.g.", "FYI"},
            {"Morning Rain (Mưa sáng)", "My Small Garden (Khu vườn nhỏ)"},
            {"Thì hiện tại đơn", "Thì quá khứ đơn", "Mạo từ a, an, the"}};
        String[] data = {"Mỗi ngày hãy học", "ASAP = as soon as possible", "Soft rain on the window,\n", "Dùng để nói về thói quen"};
        for (int k = 0; k < rowIds.length; k++) {
            main.findViewById(rowIds[k]).performClick();
            // Idling runs the fragment switch before tapFirst searches the whole activity for
            // lv_lesson.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tapFirst(main, Arrays.asList(titles[k])).getStringExtra("data").startsWith(data[k]));
        }
        // A rebuilt view (detach, attach) lists each title once
        FragmentManager fm = main.getSupportFragmentManager();
        // After the loop the content frame holds the fragment from the last row, grammar, which is
        // why titles[3] is reused.
        Fragment f = fm.findFragmentById(R.id.content_frame);
        // commitNow runs each transaction at once. Detach destroys the fragment's view and attach
        // inflates it again, while the fragment instance itself survives.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        // Expecting exactly three titles catches a rebuild that appends rows to a list the
        // fragment kept, which would show six.
        tapFirst(main, Arrays.asList(titles[3]));
    }
}
