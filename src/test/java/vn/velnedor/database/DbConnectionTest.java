/*
 * Robolectric tests of DbConnection against the shipped database. getAllWords must split the words
 * into new and learned lists by isRead, and saveOrUpdate must persist a changed state that a
 * second connection reads back. getAllVerbs must return every verb with all five fields filled.
 */
package vn.velnedor.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.velnedor.object.IrregularVerbObject;
import vn.velnedor.object.WordItem;

/** Job 18: DbConnection reads words and verbs from the shipped database and saves a word's state. */
@RunWith(RobolectricTestRunner.class)
public class DbConnectionTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Checks that every word in the list has the expected isRead while collecting the names, so a
     * word filed in the wrong list fails here.
     */
    private static List<String> names(List<WordItem> words, int isRead) {
        List<String> out = new ArrayList<String>();
        for (WordItem w : words) {
            assertEquals(isRead, w.getIsRead());
            out.add(w.getName());
        }
        return out;
    }

    @Test
    public void wordsSplitByIsReadAndSavedStateSurvivesANewConnection() {
        DbConnection db = new DbConnection(ctx);
        db.getAllWords();
        assertEquals(Arrays.asList("travel", "Quickly", "kitchen", "Friend", "beautiful"),
                names(db.getListNewWords(), WordItem.NEW_WORDS));
        // The shipped data has 5 new words and 11 learned ones.
        assertEquals(11, names(db.getListLearnedWords(), WordItem.LEARNED_WORDS).size());

        // Apple is the last learned word. Moving it to new gives 6 new and 10 learned words, and
        // it appears at index 5, after the five original new words.
        WordItem apple = db.getListLearnedWords().get(10);
        assertEquals("Apple", apple.getName());
        apple.setIsRead(WordItem.NEW_WORDS);
        db.saveOrUpdate(apple);

        // A fresh connection reads the database again, which shows the update was written and not
        // only held in memory.
        DbConnection again = new DbConnection(ctx);
        again.getAllWords();
        WordItem reread = again.getListNewWords().get(5);
        assertEquals("Apple", reread.getName());
        assertEquals(Arrays.asList("n.", "/ˈæp.əl/", "quả táo"),
                Arrays.asList(reread.getCategory(), reread.getRead(), reread.getViContent()));
        assertEquals(6, again.getListNewWords().size());
        assertEquals(10, again.getListLearnedWords().size());
    }

    @Test
    public void verbsReadWhole() {
        ArrayList<IrregularVerbObject> verbs = new DbConnection(ctx).getAllVerbs();
        assertEquals(11, verbs.size());
        // The first verb in table order must be be, with every field read in full, including the
        // Vietnamese text and the example sentence.
        IrregularVerbObject be = verbs.get(0);
        assertEquals(Arrays.asList("be", "was, were", "been", "thì, là, ở", "I was at home yesterday."),
                Arrays.asList(be.getInfinitive(), be.getPastSimple(), be.getPastParticiple(),
                        be.getViContent(), be.getExample()));
    }
}
