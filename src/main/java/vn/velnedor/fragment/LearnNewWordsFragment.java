/*
 * Shows two word lists, words not yet learned and learned words, plus a listening quiz tab, all
 * loaded from a DbConnection. onCreateView starts the text-to-speech engine, wires the views in
 * findView and launches GetDataTask. That task loads and sorts both lists, builds the WordAdapter
 * and the Random, and registers the quiz sounds; its onPostExecute then attaches the adapter.
 * onClick switches tabs by swapping the adapter's data and setting mCurrentTab, which the search
 * TextWatcher reads to choose the list it filters. The quiz draws from listGameWords, a copy of
 * the learned list that onButtonCloseClick takes again after moving a word and saving it.
 */
package vn.velnedor.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

import vn.velnedor.adapter.WordAdapter;
import vn.velnedor.database.DbConnection;
import vn.velnedor.object.WordItem;
import vn.velnedor.sound.SoundManager;
import vn.hungden.englisheveryday.R;

public class LearnNewWordsFragment extends Fragment implements View.OnClickListener, WordAdapter.OnButtonClickListener,
		TextToSpeech.OnInitListener {

	private DbConnection mDbConnection;
	/**
	 * Both lists stay null until GetDataTask fills them, and both are kept sorted by lowercased
	 * name.
	 */
	private ArrayList<WordItem> listLearnedWords;
	private ArrayList<WordItem> listNewWords;

	private ListView lvWord;
	private WordAdapter mWordAdapter;

	private LinearLayout llNewWords, llLearnedWords;
	private View llSearchWords;
	private Button btnResult, btnNextWord, btnCheckResult, btnGameSound;

	private ProgressDialog mProgressDialog;

	private AdView mAdView;

	private EditText edWord, edSearch;
	private TextView tvName, tvCategory, tvRead, tvContent, tvRequireWord;
	private LinearLayout layoutMiniGame, llSearch;

	private TextToSpeech myTTS;

	/**
	 * Index of the current quiz word in listGameWords, kept so that the next-word draw can avoid
	 * it.
	 */
	private int randomInt;

	/**
	 * A shallow copy of listLearnedWords, so later edits to the learned list reach the quiz only
	 * when the copy is taken again.
	 */
	private ArrayList<WordItem> listGameWords;
	private WordItem randomWord;

	private final int TAB_NEW_WORD = 1;
	private final int TAB_LEARNED_WORD = 2;
	private final int TAB_GAME = 3;
	/**
	 * Read by the search TextWatcher; with TAB_GAME neither filter branch runs.
	 */
	private int mCurrentTab = TAB_NEW_WORD;

	/**
	 * Reused buffer that is cleared on every text change and handed to the adapter as the shown
	 * data.
	 */
	private ArrayList<WordItem> listSearch = new ArrayList<WordItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_learn_new_words, container, false);
		myTTS = new TextToSpeech(getActivity(), this);
		findView(view);

		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);

		// Handlers that use mWordAdapter, listGameWords or random depend on this task having
		// finished.
		new GetDataTask().execute((Void) null);

		return view;
	}

	private void findView(View v) {
		llNewWords = (LinearLayout) v.findViewById(R.id.btn_new_words);
		llNewWords.setOnClickListener(this);
		llLearnedWords = (LinearLayout) v.findViewById(R.id.btn_learned_words);
		llLearnedWords.setOnClickListener(this);
		llSearchWords = (LinearLayout) v.findViewById(R.id.btn_search_words);
		llSearchWords.setOnClickListener(this);
		lvWord = (ListView) v.findViewById(R.id.lv_new_words);

		layoutMiniGame = (LinearLayout) v.findViewById(R.id.layout_mini_game);
		// The quiz layout and the notice about needing more words start hidden; only the quiz tab
		// shows one of them.
		layoutMiniGame.setVisibility(View.INVISIBLE);
		btnGameSound = (Button) v.findViewById(R.id.btn_game_sound);
		btnGameSound.setOnClickListener(this);
		btnResult = (Button) v.findViewById(R.id.btn_result);
		btnResult.setOnClickListener(this);
		btnCheckResult = (Button) v.findViewById(R.id.btn_check_result);
		btnCheckResult.setOnClickListener(this);
		btnNextWord = (Button) v.findViewById(R.id.btn_next_word);
		btnNextWord.setOnClickListener(this);
		tvRequireWord = (TextView) v.findViewById(R.id.tv_require_word);
		tvRequireWord.setVisibility(View.INVISIBLE);

		tvName = (TextView) v.findViewById(R.id.tv_name);
		tvCategory = (TextView) v.findViewById(R.id.tv_category);
		tvRead = (TextView) v.findViewById(R.id.tv_read);
		tvContent = (TextView) v.findViewById(R.id.tv_content);

		edWord = (EditText) v.findViewById(R.id.ed_word);
		// Tapping the answer field clears the answer shown earlier.
		edWord.setOnClickListener(this);

		llSearch = (LinearLayout) v.findViewById(R.id.ll_search);
		edSearch = (EditText) v.findViewById(R.id.ed_search);
		edSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String searchWord = edSearch.getText().toString();
				int textlength = searchWord.length();

				listSearch.clear();

				// The null check covers typing before GetDataTask has filled the list.
				if (mCurrentTab == TAB_NEW_WORD && listNewWords != null) {
					for (int i = 0; i < listNewWords.size(); i++) {
						String word = listNewWords.get(i).getName();
						if (textlength <= word.length()) {
							if (searchWord.equalsIgnoreCase((String) word.subSequence(0, textlength))) {
								listSearch.add(listNewWords.get(i));
							}
						}
					}

					mWordAdapter.changeData(listSearch);
					mWordAdapter.notifyDataSetChanged();
				} else if (mCurrentTab == TAB_LEARNED_WORD) {
					for (int i = 0; i < listLearnedWords.size(); i++) {
						String word = listLearnedWords.get(i).getName();
						if (textlength <= word.length()) {
							if (searchWord.equalsIgnoreCase((String) word.subSequence(0, textlength))) {
								listSearch.add(listLearnedWords.get(i));
							}
						}
					}

					mWordAdapter.changeData(listSearch);
					mWordAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// end search

		// request ads
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView = (AdView) v.findViewById(R.id.ad_view);
		// Each callback only logs the event and defers to the superclass.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d("ad_debug", "onAdClosed");
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("ad_debug", "onAdFailedToLoad");
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d("ad_debug", "onAdLeftApplication");
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				Log.d("ad_debug", "onAdLoaded");
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				Log.d("ad_debug", "ad opened");

				super.onAdOpened();
			}
		});
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_words:
			// Every tab case recolors all three tab buttons, so only the chosen one shows the
			// active color.
			llNewWords.setBackgroundColor(getResources().getColor(R.color.tab_active));
			llLearnedWords.setBackgroundColor(getResources().getColor(R.color.tab_normal));
			llSearchWords.setBackgroundColor(getResources().getColor(R.color.tab_normal));

			mWordAdapter.changeData(listNewWords);
			mWordAdapter.notifyDataSetChanged();

			lvWord.setVisibility(View.VISIBLE);
			tvRequireWord.setVisibility(View.INVISIBLE);
			layoutMiniGame.setVisibility(View.INVISIBLE);
			llSearch.setVisibility(View.VISIBLE);

			mCurrentTab = TAB_NEW_WORD;
			// mCurrentTab is set before the field is cleared, so any filtering that the clear
			// triggers uses the tab just chosen.
			edSearch.setText("");
			break;

		case R.id.btn_learned_words:
			llNewWords.setBackgroundColor(getResources().getColor(R.color.tab_normal));
			llLearnedWords.setBackgroundColor(getResources().getColor(R.color.tab_active));
			llSearchWords.setBackgroundColor(getResources().getColor(R.color.tab_normal));

			mWordAdapter.changeData(listLearnedWords);
			mWordAdapter.notifyDataSetChanged();

			lvWord.setVisibility(View.VISIBLE);
			tvRequireWord.setVisibility(View.INVISIBLE);
			layoutMiniGame.setVisibility(View.INVISIBLE);
			mCurrentTab = TAB_LEARNED_WORD;
			edSearch.setText("");
			llSearch.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_search_words:
			llNewWords.setBackgroundColor(getResources().getColor(R.color.tab_normal));
			llLearnedWords.setBackgroundColor(getResources().getColor(R.color.tab_normal));
			llSearchWords.setBackgroundColor(getResources().getColor(R.color.tab_active));

			lvWord.setVisibility(View.INVISIBLE);
			llSearch.setVisibility(View.INVISIBLE);

			// The quiz needs at least 10 learned words; it picks a word on each opening of the tab
			// but does not speak it until the sound or next button is pressed.
			if (listGameWords.size() >= 10) {
				layoutMiniGame.setVisibility(View.VISIBLE);
				tvRequireWord.setVisibility(View.INVISIBLE);
				randomInt = random.nextInt(listGameWords.size());
				randomWord = listGameWords.get(randomInt);
			} else {
				layoutMiniGame.setVisibility(View.INVISIBLE);
				tvRequireWord.setVisibility(View.VISIBLE);
			}

			mCurrentTab = TAB_GAME;
			edSearch.setText("");
			break;

		case R.id.btn_game_sound:
			speak(randomWord.getName());
			break;

		case R.id.ed_word:
			tvName.setText("");
			tvCategory.setText("");
			tvRead.setText("");
			tvContent.setText("");
			break;

		// correct -> correct vang len
		// wrong -> wrong vang len
		case R.id.btn_check_result:
			String wordCheck = edWord.getText().toString().trim();
			// Both sides are trimmed but the match is case-sensitive: "Apple" against the typed
			// "apple" plays the wrong sound.
			if (randomWord.getName().trim().equals(wordCheck)) {
				SoundManager.getInstance().play(getActivity(), R.raw.correct);
			} else {
				SoundManager.getInstance().play(getActivity(), R.raw.wrong);
			}
			break;

		// xem result di~
		case R.id.btn_result:
			// neu ko nhap van ra null word
			if (edWord.getText().toString().equals("")) {
				tvName.setText(getString(R.string.null_word));
			} else {
				tvName.setText(randomWord.getName());
				tvCategory.setText(randomWord.getCategory());
				tvRead.setText(randomWord.getRead());
				tvContent.setText(randomWord.getViContent());
				btnCheckResult.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn_next_word:
			// Brings back the check button that revealing the answer hid.
			btnCheckResult.setVisibility(View.VISIBLE);

			int randomNewInt;
			// The draw repeats until the index differs from the current one, so a word never comes
			// twice in a row; with 10 words each draw has a 9 in 10 chance of ending the loop.
			do {
				randomNewInt = random.nextInt(listGameWords.size());
			} while (randomNewInt == randomInt);
			randomInt = randomNewInt;

			randomWord = listGameWords.get(randomInt);
			tvName.setText("");
			tvCategory.setText("");
			tvRead.setText("");
			tvContent.setText("");
			// The new word is spoken right away, since the quiz asks the user to type what they
			// hear.
			speak(randomWord.getName());
			break;
		}
	}

	@Override
	public void onButtonSoundClick(WordItem mWordItem) {
		speak(mWordItem.getName());
	}

	private void speak(String word) {
		if (myTTS != null) {
			// QUEUE_FLUSH cuts off any speech in progress; nothing is spoken while the engine is
			// null.
			myTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	// moves the word between the learned and new lists and saves its state
	@Override
	public void onButtonCloseClick(WordItem mWordItem) {
		// contains and remove rely on WordItem's equals. The adapter is pointed at the list the
		// word left, so if the tab was showing search results it switches back to that full list.
		if (listLearnedWords.contains(mWordItem)) {
			listLearnedWords.remove(mWordItem);
			mWordAdapter.changeData(listLearnedWords);
			mWordAdapter.notifyDataSetChanged();
			listNewWords.add(mWordItem);
			mWordItem.setIsRead(WordItem.NEW_WORDS);
		} else if (listNewWords.contains(mWordItem)) {
			listNewWords.remove(mWordItem);
			mWordAdapter.changeData(listNewWords);
			mWordAdapter.notifyDataSetChanged();
			listLearnedWords.add(mWordItem);
			mWordItem.setIsRead(WordItem.LEARNED_WORDS);
		}

		Comparator<WordItem> c = new Comparator<WordItem>() {
			@Override
			public int compare(WordItem lhs, WordItem rhs) {
				// Lowercasing makes the order alphabetic regardless of case: raw "Banana" sorts
				// before "apple", but "apple" comes before "banana".
				String s1 = lhs.getName().toLowerCase();
				String s2 = rhs.getName().toLowerCase();
				return s1.compareTo(s2);
			}
		};

		Collections.sort(listNewWords, c);
		Collections.sort(listLearnedWords, c);

		// Saved after setIsRead, so the stored state matches the list the word now belongs to.
		mDbConnection.saveOrUpdate(mWordItem);

		// Refreshes the quiz pool so that it follows the move.
		listGameWords = (ArrayList<WordItem>) listLearnedWords.clone();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// US English is requested; missing data, an unsupported language or a failed engine
			// start all show the same toast.
			int result = myTTS.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
			}
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Releases the ad view and the speech engine and dismisses the dialog if it is still
		// showing.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (myTTS != null) {
			myTTS.stop();
			myTTS.shutdown();
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/**
	 * Created inside GetDataTask, so it is null until that task has run.
	 */
	private Random random;

	/**
	 * onPreExecute shows the dialog and onPostExecute dismisses it and attaches the adapter on the
	 * UI thread, while doInBackground does the database load off it.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mDbConnection = new DbConnection(getActivity());
			mDbConnection.getAllWords();

			Comparator<WordItem> c = new Comparator<WordItem>() {
				@Override
				public int compare(WordItem lhs, WordItem rhs) {
					String s1 = lhs.getName().toLowerCase();
					String s2 = rhs.getName().toLowerCase();
					return s1.compareTo(s2);
				}
			};

			listNewWords = mDbConnection.getListNewWords();
			listLearnedWords = mDbConnection.getListLearnedWords();

			Collections.sort(listNewWords, c);
			Collections.sort(listLearnedWords, c);

			// The quiz pool starts as a copy of the sorted learned list.
			listGameWords = (ArrayList<WordItem>) listLearnedWords.clone();
			mWordAdapter = new WordAdapter(getActivity(), listNewWords);
			mWordAdapter.setOnButtonClickListener(LearnNewWordsFragment.this);

			random = new Random();

			// Preloads the two sounds that the check button plays.
			SoundManager.getInstance().addSound(getActivity(), R.raw.wrong);
			SoundManager.getInstance().addSound(getActivity(), R.raw.correct);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			lvWord.setAdapter(mWordAdapter);
		}
	}
}
