/*
 * Robolectric tests for the word-learning screen, both as LearnNewWordsActivity and as a fragment
 * in MainMenuActivity2. shown waits for lv_new_words to get an adapter and reads the WordItem
 * names. clickRow inflates one row and clicks a button inside it. The tests cover the sorted new
 * and learned tabs, prefix search, moves between tabs that survive a rebuilt screen, and the
 * listening game with its sounds and spoken words. SoundManager is reached through a shared
 * singleton, so its sounds are released before every test.
 */
package vn.velnedor.englisheveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import vn.hungden.englisheveryday.R;
import vn.velnedor.object.WordItem;
import vn.velnedor.sound.SoundManager;

/** Job 4: learn new words, as LearnNewWordsActivity and as the menu's LearnNewWordsFragment. */
@RunWith(RobolectricTestRunner.class)
public class LearnNewWordsTest {
	/**
	 * These are the expected starting contents of each tab, sorted without regard to case:
	 * beautiful comes before Friend, and Apple before banana.
	 */
	private static final List<String> NEW = Arrays.asList("beautiful", "Friend", "kitchen", "Quickly", "travel");
	private static final List<String> LEARNED = Arrays.asList("Apple", "banana", "Book", "chair", "Dog",
			"family", "Happy", "house", "Learn", "river", "Water");

	@Before
	public void resetSounds() {
		// getInstance returns one shared object across tests, so sound state is released first and
		// the played-sound checks start fresh.
		SoundManager.getInstance().releaseSound();
	}

	/** Waits for the load task, then returns the names shown by lv_new_words. */
	private static List<String> shown(View root) throws InterruptedException {
		ListView lv = (ListView) root.findViewById(R.id.lv_new_words);
		// Bounded at 1000 rounds of 10 ms. After a search or a tab switch the adapter is already
		// set, so the loop exits at once and the names come from the current adapter.
		for (int i = 0; i < 1000 && lv.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			names.add(((WordItem) lv.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void clickRow(View root, int row, int button) {
		ListView lv = (ListView) root.findViewById(R.id.lv_new_words);
		// The adapter is fetched again on each call, so row is a position in the list as currently
		// shown, including any search or tab.
		lv.getAdapter().getView(row, null, lv).findViewById(button).performClick();
	}

	// job 4: sorted lists, split new/learned, prefix search per tab, a word is spoken
	@Test
	public void activityListsSearchAndSpeech() throws Exception {
		View root = Robolectric.buildActivity(LearnNewWordsActivity.class).setup().get().getWindow().getDecorView();
		assertEquals(NEW, shown(root));
		EditText search = (EditText) root.findViewById(R.id.ed_search);
		// Matching ignores case and uses the prefix, so qUI leaves only Quickly.
		search.setText("qUI");
		assertEquals(Arrays.asList("Quickly"), shown(root));
		// Quickly is row 0 because it is the only row left after the filter.
		clickRow(root, 0, R.id.btn_sound);
		assertEquals("Quickly", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		// The full learned list is expected after the switch, so the query typed on the other tab
		// must not filter this one.
		root.findViewById(R.id.btn_learned_words).performClick();
		assertEquals(LEARNED, shown(root));
		search.setText("B");
		// beautiful also starts with b but is on the new tab, so only banana and Book match.
		assertEquals(Arrays.asList("banana", "Book"), shown(root));
		// A query longer than any learned word matches nothing. Clearing the text restores all
		// eleven.
		search.setText("bananas");
		assertEquals(Arrays.asList(), shown(root));
		search.setText("");
		assertEquals(LEARNED, shown(root));
	}

	// job 4: moving words both ways is saved and stays (sorted) after the screen is reopened
	@Test
	public void activityMovePersists() throws Exception {
		View root = Robolectric.buildActivity(LearnNewWordsActivity.class).setup().get().getWindow().getDecorView();
		shown(root);
		// btn_close on new-tab row 0 moves beautiful to the learned tab, leaving NEW entries 1 to
		// 4.
		clickRow(root, 0, R.id.btn_close);
		assertEquals(NEW.subList(1, 5), shown(root));
		root.findViewById(R.id.btn_learned_words).performClick();
		// beautiful now sorts between banana and Book.
		assertEquals(Arrays.asList("Apple", "banana", "beautiful"), shown(root).subList(0, 3));
		// The learned tab now holds 12 words, so index 11 is Water. It moves back to the new tab
		// and sorts after travel.
		clickRow(root, 11, R.id.btn_close);

		// A fresh activity must read both moves back from storage. Water last and beautiful third
		// show that the order is sorted again.
		View again = Robolectric.buildActivity(LearnNewWordsActivity.class).setup().get().getWindow().getDecorView();
		assertEquals(Arrays.asList("Friend", "kitchen", "Quickly", "travel", "Water"), shown(again));
		again.findViewById(R.id.btn_learned_words).performClick();
		assertEquals(Arrays.asList("Apple", "banana", "beautiful", "Book"), shown(again).subList(0, 4));
	}

	// job 4: the listening game: null-word prompt, wrong/correct sounds, next word differs
	@Test
	public void activityGame() throws Exception {
		View root = Robolectric.buildActivity(LearnNewWordsActivity.class).setup().get().getWindow().getDecorView();
		shown(root);
		// With 11 learned words the game panel shows and the notice stays hidden.
		root.findViewById(R.id.btn_search_words).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mini_game).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_require_word).getVisibility());
		// The SoundPool is read by reflection from SoundManager's static mSoundPool, so its shadow
		// can report which raw resources were played.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool"));
		TextView name = (TextView) root.findViewById(R.id.layout_mini_game).findViewById(R.id.tv_name);
		EditText answer = (EditText) root.findViewById(R.id.ed_word);

		// Pressing result before any word has been picked shows the null_word string.
		root.findViewById(R.id.btn_result).performClick();
		assertEquals(root.getContext().getString(R.string.null_word), name.getText().toString());
		answer.setText("zzz");
		// With no current word, checking any answer plays the wrong sound and never the correct
		// one.
		root.findViewById(R.id.btn_check_result).performClick();
		assertTrue(pool.wasResourcePlayed(R.raw.wrong));
		assertFalse(pool.wasResourcePlayed(R.raw.correct));
		// The second result press reveals a word taken from the learned tab, and the check button
		// is hidden.
		root.findViewById(R.id.btn_result).performClick();
		String last = name.getText().toString();
		assertTrue(LEARNED.contains(last));
		assertEquals(View.INVISIBLE, root.findViewById(R.id.btn_check_result).getVisibility());

		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Each of 50 next-word presses must speak a word different from the one before, so the
		// picker never repeats back to back.
		for (int i = 0; i < 50; i++) {
			root.findViewById(R.id.btn_next_word).performClick();
			assertNotEquals(last, tts.getLastSpokenText());
			last = tts.getLastSpokenText();
		}
		assertEquals(View.VISIBLE, root.findViewById(R.id.btn_check_result).getVisibility());
		// The answer is padded with spaces, so the check must trim the input before comparing it
		// with the spoken word.
		answer.setText(" " + last + " ");
		root.findViewById(R.id.btn_check_result).performClick();
		assertTrue(pool.wasResourcePlayed(R.raw.correct));
	}

	// job 4: fewer than ten learned words show the notice instead of the game
	@Test
	public void activityGameNeedsTenWords() throws Exception {
		View root = Robolectric.buildActivity(LearnNewWordsActivity.class).setup().get().getWindow().getDecorView();
		shown(root);
		root.findViewById(R.id.btn_learned_words).performClick();
		// Each btn_close on learned row 0 moves a word to the new tab. Apple and then banana go,
		// leaving nine learned words.
		clickRow(root, 0, R.id.btn_close);
		clickRow(root, 0, R.id.btn_close);
		root.findViewById(R.id.btn_new_words).performClick();
		assertEquals(Arrays.asList("Apple", "banana", "beautiful"), shown(root).subList(0, 3));
		root.findViewById(R.id.btn_search_words).performClick();
		// Nine is below the ten-word minimum, so the notice replaces the game.
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_require_word).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.layout_mini_game).getVisibility());
	}

	// job 4 through the app: menu row -> fragment; lists, game entry, moves kept on reopening
	@Test
	public void fragmentFromMenu() throws Exception {
		MainMenuActivity2 activity = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		decor.findViewById(R.id.layout_learn_new_word).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment is looked up by the tag learn_new_word, and its own view is the search
		// root.
		View root = activity.getSupportFragmentManager().findFragmentByTag("learn_new_word").getView();
		assertEquals(NEW, shown(root));
		root.findViewById(R.id.btn_search_words).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mini_game).getVisibility());
		root.findViewById(R.id.btn_learned_words).performClick();
		assertEquals(LEARNED, shown(root));
		clickRow(root, 0, R.id.btn_close);
		clickRow(root, 0, R.id.btn_close);
		root.findViewById(R.id.btn_search_words).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_require_word).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.layout_mini_game).getVisibility());

		// Going home and reopening gives the fragment a new view. The list must come from storage,
		// with the moved Apple and banana now first on the new tab.
		decor.findViewById(R.id.ll_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		decor.findViewById(R.id.layout_learn_new_word).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		root = activity.getSupportFragmentManager().findFragmentByTag("learn_new_word").getView();
		assertEquals(Arrays.asList("Apple", "banana", "beautiful"), shown(root).subList(0, 3));
	}
}
