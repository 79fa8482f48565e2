/*
 * Shows a vocabulary screen with three tabs: new words, learned words and a listening game built
 * from the learned words. On create, a background task loads all words from the database, sorts
 * each list by name ignoring case, and hands the new-word list to a list adapter, while a
 * non-cancelable progress dialog covers the screen. Both list tabs share one adapter whose data is
 * swapped per tab and narrowed by a prefix search box, which reads mCurrentTab to pick its source
 * list. Moving a word between lists through the adapter callback re-sorts both lists, saves the
 * word and rebuilds the game list, while a text-to-speech engine set to US English reads words
 * aloud.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class LearnNewWordsActivity extends Activity implements View.OnClickListener,
		WordAdapter.OnButtonClickListener, TextToSpeech.OnInitListener {

	/**
	 * listGameWords is a separate copy of listLearnedWords, so the game draws from a snapshot that
	 * is rebuilt after every move between lists rather than from the live list.
	 */
	private ArrayList<WordItem> listNewWords, listLearnedWords,listGameWords;

	private WordAdapter mWordAdapter;

	private Button btnNextWord, btnCheckResult, btnGameSound;

	private LinearLayout llNewWords, llLearnedWords, layoutMiniGame,llSearch;

	private View llSearchWords;

	private ListView lvWord;

	private final int TAB_NEW_WORD = 1, TAB_LEARNED_WORD = 2, TAB_GAME = 3;

	/**
	 * Decides which list the search watcher filters; while it holds TAB_GAME the watcher changes
	 * nothing.
	 */
	private int mCurrentTab = TAB_NEW_WORD;

	private WordItem randomWord;

	private TextToSpeech myTTS;
	private DbConnection mDbConnection;

	/**
	 * Index in listGameWords of the word currently asked in the game, kept so the next word can be
	 * made to differ from it.
	 */
	private int randomInt;

	private Random random;

	private Button btnResult;

	private TextView tvName, tvCategory, tvRead, tvContent, tvRequireWord;

	private EditText edWord, edSearch;

	private ProgressDialog mProgressDialog;
	
	/**
	 * Reused result buffer that is cleared and refilled on every keystroke and then handed to the
	 * adapter, so the adapter shows this list after any search.
	 */
	private ArrayList<WordItem> listSearch = new ArrayList<WordItem>();

	private GetDataTask mGetDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_learn_new_words);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Passing this as the listener means onInit runs later, once the engine has started, and
		// selects the language there.
		myTTS = new TextToSpeech(this, this);
		findView();
		// Create an ad request.
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());
		mProgressDialog = new ProgressDialog(LearnNewWordsActivity.this);
		mProgressDialog.setIndeterminate(true);
		// The user can't dismiss the dialog; only GetDataTask or onDestroy closes it.
		mProgressDialog.setCancelable(false);
		// Kept in a field so onDestroy can cancel a load that is still running.
		mGetDataTask = new GetDataTask();
		mGetDataTask.execute((Void) null);
	}

	private void findView() {
		llNewWords = (LinearLayout) findViewById(R.id.btn_new_words);
		llNewWords.setOnClickListener(this);
		llLearnedWords = (LinearLayout) findViewById(R.id.btn_learned_words);
		llLearnedWords.setOnClickListener(this);
		llSearchWords = (LinearLayout) findViewById(R.id.btn_search_words);
		llSearchWords.setOnClickListener(this);
		lvWord = (ListView) findViewById(R.id.lv_new_words);
		layoutMiniGame = (LinearLayout) findViewById(R.id.layout_mini_game);
		layoutMiniGame.setVisibility(View.INVISIBLE);
		btnGameSound = (Button) findViewById(R.id.btn_game_sound);
		btnGameSound.setOnClickListener(this);
		btnResult = (Button) findViewById(R.id.btn_result);
		btnResult.setOnClickListener(this);
		btnCheckResult = (Button) findViewById(R.id.btn_check_result);
		btnCheckResult.setOnClickListener(this);
		btnNextWord = (Button) findViewById(R.id.btn_next_word);
		btnNextWord.setOnClickListener(this);
		tvRequireWord = (TextView) findViewById(R.id.tv_require_word);
		tvRequireWord.setVisibility(View.INVISIBLE);

		tvName = (TextView) findViewById(R.id.tv_name);
		tvCategory = (TextView) findViewById(R.id.tv_category);
		tvRead = (TextView) findViewById(R.id.tv_read);
		tvContent = (TextView) findViewById(R.id.tv_content);

		edWord = (EditText) findViewById(R.id.ed_word);
		edWord.setOnClickListener(this);
		
		llSearch = (LinearLayout)findViewById(R.id.ll_search);
		edSearch = (EditText) findViewById(R.id.ed_search);
		edSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Prefix match ignoring case: with query "ap", "Apple" and "apply" match but "map"
				// does not, and "a" is skipped by the length check, which also keeps subSequence
				// in bounds. An empty query matches every word.
				String searchWord = edSearch.getText().toString();
				int textlength = searchWord.length();
				listSearch.clear();
				// The null check covers typing before GetDataTask has filled the lists.
				if(mCurrentTab == TAB_NEW_WORD && listNewWords != null){
					for (int i=0;i<listNewWords.size();i++){
						String word = listNewWords.get(i).getName();
						if(textlength <= word.length()){
							if(searchWord.equalsIgnoreCase((String)word.subSequence(0, textlength))){
								listSearch.add(listNewWords.get(i));
							}
						}
					}
					mWordAdapter.changeData(listSearch);
					mWordAdapter.notifyDataSetChanged();
				}else if(mCurrentTab	==	TAB_LEARNED_WORD){
					for(int j =0; j<listLearnedWords.size();j++){
						String word = listLearnedWords.get(j).getName();
						if(textlength <= word.length()){
							if(searchWord.equalsIgnoreCase((String)word.subSequence(0, textlength))){
								listSearch.add(listLearnedWords.get(j));
							}
						}
					}
					mWordAdapter.changeData(listSearch);
					mWordAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_words:
			llNewWords.setBackgroundColor(getResources().getColor(
					R.color.tab_active));
			llLearnedWords.setBackgroundColor(getResources().getColor(
					R.color.tab_normal));
			llSearchWords.setBackgroundColor(getResources().getColor(
					R.color.tab_normal));
			mWordAdapter.changeData(listNewWords);
			mWordAdapter.notifyDataSetChanged();
			lvWord.setVisibility(View.VISIBLE);
			tvRequireWord.setVisibility(View.INVISIBLE);
			layoutMiniGame.setVisibility(View.INVISIBLE);
			llSearch.setVisibility(View.VISIBLE);
			// mCurrentTab is set before the text is cleared because clearing runs the search
			// watcher, which then refills listSearch with every word of this tab, since an empty
			// query matches all.
			mCurrentTab = TAB_NEW_WORD;
			edSearch.setText("");
			break;
		case R.id.btn_learned_words:
			llNewWords.setBackgroundColor(getResources().getColor(
					R.color.tab_normal));
			llLearnedWords.setBackgroundColor(getResources().getColor(
					R.color.tab_active));
			llSearchWords.setBackgroundColor(getResources().getColor(
					R.color.tab_normal));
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
			llNewWords.setBackgroundColor(getResources().getColor(
					R.color.tab_normal));
			llLearnedWords.setBackgroundColor(getResources().getColor(
					R.color.tab_normal));
			llSearchWords.setBackgroundColor(getResources().getColor(
					R.color.tab_active));
			lvWord.setVisibility(View.INVISIBLE);
			llSearch.setVisibility(View.INVISIBLE);
			//So sánh số lượng từ của game. Nếu từ 10 từ trở lên thì mới chơi, ít hơn thì báo lỗi.
			if (listGameWords.size() >= 10) {
				layoutMiniGame.setVisibility(View.VISIBLE);
				tvRequireWord.setVisibility(View.INVISIBLE);
				// Picks the first game word at random without speaking it; the sound button reads
				// it aloud.
				randomInt = random.nextInt(listGameWords.size());
				randomWord = listGameWords.get(randomInt);
			} else {
				layoutMiniGame.setVisibility(View.INVISIBLE);
				tvRequireWord.setVisibility(View.VISIBLE);
			}
			// Set before clearing the text so the search watcher sees TAB_GAME and leaves the
			// adapter alone.
			mCurrentTab = TAB_GAME;
			edSearch.setText("");
			break;
		case R.id.btn_game_sound:
			speak(randomWord.getName());
			break;
		// Tapping the answer box clears the answer fields revealed for the previous word.
		case R.id.ed_word:
			tvName.setText("");
			tvCategory.setText("");
			tvRead.setText("");
			tvContent.setText("");
			break;
		case R.id.btn_check_result:
			String wordCheck = edWord.getText().toString().trim();
			// Exact, case-sensitive match after trimming: for the word "Apple", input " Apple " is
			// correct but "apple" plays the wrong sound.
			if (randomWord.getName().trim().equals(wordCheck)) {
				SoundManager.getInstance().play(this, R.raw.correct);
			} else {
				SoundManager.getInstance().play(this, R.raw.wrong);
			}
			break;
		case R.id.btn_result:
			// The answer is revealed only after the user has typed something; otherwise a prompt
			// string is shown. Hiding the check button afterwards blocks checking until Next Word
			// shows it again.
			if (edWord.getText().toString().equals(""))
				tvName.setText(getString(R.string.null_word));
			else {
				tvName.setText(randomWord.getName());
				tvCategory.setText(randomWord.getCategory());
				tvRead.setText(randomWord.getRead());
				tvContent.setText(randomWord.getViContent());
				btnCheckResult.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn_next_word:
			btnCheckResult.setVisibility(View.VISIBLE);
			int tempInt = 0;
			// Redraws until the index differs from the current one, so a word never comes twice in
			// a row; with 10 words and current index 4, a draw of 4 is rejected and drawn again.
			do {
				tempInt = random.nextInt(listGameWords.size());
			} while (tempInt == randomInt);
			randomInt = tempInt;
			
			randomWord = listGameWords.get(randomInt);
			tvName.setText("");
			tvCategory.setText("");
			tvRead.setText("");
			tvContent.setText("");
			// The new word is spoken at once so the user can type what they hear.
			speak(randomWord.getName());
			break;

		default:
			break;
		}

	}

	@Override
	public void onButtonSoundClick(WordItem mWordItem) {
		// get click sound button of each item
		speak(mWordItem.getName());
	}

	private void speak(String word) {
		if (myTTS != null) {
			// QUEUE_FLUSH empties the queue, so a new word cuts off whatever is still being
			// spoken.
			myTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onButtonCloseClick(WordItem mWordItem) {
		// Tim tu trong list nao chuyen sang list kia
		if (listLearnedWords.contains(mWordItem)) {
			listLearnedWords.remove(mWordItem);
			mWordAdapter.changeData(listLearnedWords);
			mWordAdapter.notifyDataSetChanged();
			listNewWords.add(mWordItem);
			// The isRead flag is switched to match the list the word now sits in before the word
			// is saved below.
			mWordItem.setIsRead(WordItem.NEW_WORDS);
		} else if (listNewWords.contains(mWordItem)) {
			listNewWords.remove(mWordItem);
			mWordAdapter.changeData(listNewWords);
			mWordAdapter.notifyDataSetChanged();
			listLearnedWords.add(mWordItem);
			mWordItem.setIsRead(WordItem.LEARNED_WORDS);
		}

		// Sort lai tu trong 2 list
		Comparator<WordItem> c = new Comparator<WordItem>() {

			@Override
			public int compare(WordItem lhs, WordItem rhs) {
				// Lowercasing makes the order ignore case: "apple" sorts before "Banana", though
				// plain compareTo would put "Banana" first because uppercase letters sort before
				// lowercase.
				String s1 = lhs.getName().toLowerCase();
				String s2 = rhs.getName().toLowerCase();
				return s1.compareTo(s2);
			}
		};
		Collections.sort(listNewWords, c);
		Collections.sort(listLearnedWords, c);

		// Cap nhat lai db
		mDbConnection.saveOrUpdate(mWordItem);

		// Rebuilt as a fresh copy after each move so the game at once includes or drops the moved
		// word.
		listGameWords = (ArrayList<WordItem>) listLearnedWords.clone();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// setLanguage reports missing or unsupported voice data through its return value
			// rather than an exception, so the result is checked here.
			int result = myTTS.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this, "Sorry! Text To Speech failed...",
						Toast.LENGTH_LONG).show();
			}

		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(this, "Sorry! Text To Speech failed...",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops speech and releases the engine before the activity goes away. A load still
		// running is cancelled and its dialog closed.
		if (myTTS != null) {
			myTTS.stop();
			myTTS.shutdown();
		}
		mGetDataTask.cancel(false);
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, so the dialog is up before loading
			// starts.
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mDbConnection = new DbConnection(LearnNewWordsActivity.this);
			// getAllWords runs before the two list getters below read its results.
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
			listGameWords = (ArrayList<WordItem>) listLearnedWords.clone();

			mWordAdapter = new WordAdapter(LearnNewWordsActivity.this,
					listNewWords);
			mWordAdapter.setOnButtonClickListener(LearnNewWordsActivity.this);
			random = new Random();
			// The right and wrong answer sounds are loaded here, ahead of the first check.
			SoundManager.getInstance().addSound(LearnNewWordsActivity.this,
					R.raw.wrong);
			SoundManager.getInstance().addSound(LearnNewWordsActivity.this,
					R.raw.correct);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Back on the UI thread, the adapter built in the background is attached to the list
			// only here.
			lvWord.setAdapter(mWordAdapter);
		}

	}
}
