/*
 * Tests the irregular-verb list, both as its own activity and inside the menu, and the detail
 * screen that pages through verbs. check waits for the list adapter and types queries into the
 * search box. It reads the adapter's items back as a space-joined string of infinitives. It then
 * taps the first row and checks that the intent carries the chosen verb and the full list. The
 * detail test builds VerbDetailActivity from the database list, steps back and next, and checks
 * that each speak button sends the shown form to TextToSpeech.
 */
package vn.velnedor.englisheveryday;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import vn.hungden.englisheveryday.R;
import vn.velnedor.database.DbConnection;
import vn.velnedor.object.IrregularVerbObject;

/** Jobs 6 (irregular verbs, activity and fragment) and 7 (verb detail). */
@RunWith(RobolectricTestRunner.class)
public class IrregularVerbsTest {
    @Test
    public void job6_activityListsSearchesAndOpensDetail() throws Exception {
        check(Robolectric.buildActivity(IrregularVerbsActivity.class).setup().get());
    }

    @Test
    public void job6_fragmentFromMenuListsSearchesAndOpensDetail() throws Exception {
        MainMenuActivity2 main = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        // Here the list lives in a fragment view that may not exist yet, which is why check
        // tolerates a null ListView and looks it up again each round.
        main.findViewById(R.id.layout_learn_inrregular_verds).performClick();
        check(main);
    }

    @Test
    public void job7_detailWalksStopsAtEndsAndSpeaks() {
        // The whole verb list is read from the database and passed as a Serializable extra, with
        // element 0 as the starting word.
        ArrayList<IrregularVerbObject> list = new DbConnection(RuntimeEnvironment.getApplication()).getAllVerbs();
        Activity a = Robolectric.buildActivity(VerbDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VerbDetailActivity.class).putExtra("word", list.get(0)).putExtra("list", list)).setup().get();
        // ids and shown are parallel arrays. Starting at index 0, back stays at 0 (no wrap to the
        // end), next moves to 1 and then 2, and back returns to 1.
        int[] ids = {R.id.btn_back, R.id.btn_next, R.id.btn_next, R.id.btn_back};
        int[] shown = {0, 1, 2, 1};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(list.get(shown[i]).getInfinitive(), text(a, R.id.tv_infinitive));
        }
        // From index 1, list.size() presses of next overshoot the end. The check on the last verb
        // shows that next stops there rather than wrapping.
        for (int i = 0; i < list.size(); i++) {
            a.findViewById(R.id.btn_next).performClick();
        }
        IrregularVerbObject last = list.get(list.size() - 1);
        assertEquals(last.getExample(), text(a, R.id.tv_example));
        int[] buttons = {R.id.btn_infinitive, R.id.btn_past_simple, R.id.btn_past_participle, R.id.btn_example};
        // These are the forms of the last database verb, which is now on screen, so that row must
        // be write, wrote, written with this example.
        String[] spoken = {"write", "wrote", "written", "He wrote a letter to his mother."};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // Each button must speak through the most recently created TextToSpeech instance.
            assertEquals(spoken[i], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the load task, then checks the list, the search rules and a row tap. */
    private static void check(Activity a) throws Exception {
        ListView lv = a.findViewById(R.id.lv_irregular_verbs);
        // A null lv is tolerated because the fragment's view may not be inflated yet.
        for (int i = 0; i < 500 && (lv == null || lv.getAdapter() == null); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
            lv = a.findViewById(R.id.lv_irregular_verbs);
        }
        ListAdapter ad = lv.getAdapter();
        assertNotNull(ad);
        // Before any query, all 11 verbs are listed.
        assertEquals(11, ad.getCount());
        EditText search = a.findViewById(R.id.ed_search);
        // prefix of any form, case-insensitive; a query longer than every form matches nothing
        String[] queries = {"WEN", "writt", "b", "goes", "", "BOUGHT"};
        // found[i] holds the expected infinitives for queries[i], joined by spaces. For example,
        // WEN matches go through its past form, BOUGHT matches only buy, and the empty query gives
        // all 11 in alphabetical order.
        String[] found = {"go", "write", "be begin buy", "", "be begin buy come do eat go have see take write", "buy"};
        for (int i = 0; i < queries.length; i++) {
            // No looper idle follows, so the filtered items must be visible through the same
            // adapter object ad right after setText.
            search.setText(queries[i]);
            StringBuilder s = new StringBuilder();
            for (int j = 0; j < ad.getCount(); j++) {
                s.append(j > 0 ? " " : "").append(((IrregularVerbObject) ad.getItem(j)).getInfinitive());
            }
            // The query is used as the assertion message, so a failure names it.
            assertEquals(queries[i], found[i], s.toString());
        }
        // BOUGHT is still typed, so position 0 is buy.
        TextView row = ad.getView(0, null, lv).findViewById(R.id.tv_verb);
        assertEquals("buy - bought - bought", row.getText().toString());
        ((android.view.View) row.getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VerbDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("buy", ((IrregularVerbObject) next.getSerializableExtra("word")).getInfinitive());
        // The list extra still holds all 11 verbs, even though the view was filtered down to one.
        assertEquals(11, ((ArrayList<?>) next.getSerializableExtra("list")).size());
        Activity detail = Robolectric.buildActivity(VerbDetailActivity.class, next).setup().get();
        String[] fields = {"buy", "bought", "bought", "mua", "She bought a new bag."};
        int[] ids = {R.id.tv_infinitive, R.id.tv_past_simple, R.id.tv_past_participle, R.id.tv_mean, R.id.tv_example};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i], text(detail, ids[i]));
        }
    }
}
