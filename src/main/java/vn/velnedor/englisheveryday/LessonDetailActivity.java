/*
 * Shows one numbered lesson: its dialogue lines in a list, and, when an audio file exists for it,
 * a player driven by a play checkbox and a seek bar. GetDataTask reads the lesson number from the
 * intent and parses the lang_vi XML off the main thread. It also looks up a raw resource named
 * lesson_<number> through reflection and, if found, creates the player. onPostExecute then links
 * the seek bar to the player and starts a once-a-second progress loop through mHandler. onDestroy
 * cancels the task, stops that loop and releases the player, in that order.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.velnedor.adapter.LessonDetailAdapter;
import vn.velnedor.object.LessonItem;
import vn.hungden.englisheveryday.R;

public class LessonDetailActivity extends Activity {
	private ListView lvLesson;
	private MediaPlayer mMediaPlayer;
	/**
	 * Declared fields of R.raw, filled in doInBackground; getIdResourceByName loops over it, so it
	 * must be set before that call.
	 */
	private Field[] raws;
	/**
	 * Filled on the background thread and then handed to the adapter, which onPostExecute puts on
	 * the list.
	 */
	private ArrayList<LessonItem> listItem = new ArrayList<LessonItem>();
	private ProgressDialog mProgressDialog;
	private SeekBar mSeekBar;
	private Handler mHandler;
	private CheckBox btnPlay;
	private GetDataTask mGetDataTask;

	private int streamId;

	float playbackSpeed = 1.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_lesson_detail);
		// While this screen is in front, the hardware volume keys change media volume instead of
		// ringer volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		findView();

		// Created on the main thread, so its posted runnables also run there, where the seek bar
		// may be touched.
		mHandler = new Handler();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		// The dialog cannot be dismissed by the user while the XML is loading.
		mProgressDialog.setCancelable(false);

		// Kept in a field so onDestroy can cancel it.
		mGetDataTask = new GetDataTask();
		mGetDataTask.execute((Void) null);
	}

	/**
	 * Sets progress to the current position in milliseconds, the same unit as the max taken from
	 * getDuration, then reposts itself after 1000 ms. The loop ends only when onDestroy clears the
	 * handler; it is started only once a player exists.
	 */
	protected void updateSeekbar() {
		mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				updateSeekbar();
			}
		}, 1000);

	}

	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		private LessonDetailAdapter mLessonDetailAdapter;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The "id" extra is the string that LessonTitleActivity puts in when a title is
			// tapped.
			Bundle b = getIntent().getExtras();
			String idLesson = b.getString("id");

			raws = R.raw.class.getDeclaredFields();

			InputStream inputStream = getResources().openRawResource(
					R.raw.lang_vi);

			try {

				DocumentBuilder db = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				Document mDocument = db.parse(inputStream);
				NodeList lesson_array = mDocument
						.getElementsByTagName("lesson");

				// Example: id "3" selects item(2), the third <lesson> element in document order,
				// and the audio name "lesson_3"; the lesson number is 1-based.
				int id = Integer.parseInt(idLesson);

				Element temp = (Element) lesson_array.item(id - 1);

				String nameResourceTemp = "lesson_" + id;
				// This is 0 when no R.raw field has that name; the lesson then has no player.
				int idResource = getIdResourceByName(nameResourceTemp);
				if (idResource != 0) {
					// create returns a player already prepared, so the play checkbox can call
					// start on it directly.
					mMediaPlayer = MediaPlayer.create(LessonDetailActivity.this,
							idResource);
				}

				// Each <item> in the chosen lesson becomes one row, built from its person, en_text
				// and local_text attributes.
				NodeList item = temp.getElementsByTagName("item");
				for (int i = 0; i < item.getLength(); i++) {
					String person = ((Element) item.item(i))
							.getAttribute("person");
					String enText = ((Element) item.item(i))
							.getAttribute("en_text");
					String viText = ((Element) item.item(i))
							.getAttribute("local_text");
					LessonItem mLessonItem = new LessonItem(person, enText,
							viText);
					listItem.add(mLessonItem);
				}

			} catch (SAXException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

			// Built here, but only attached to the ListView in onPostExecute, on the main thread.
			mLessonDetailAdapter = new LessonDetailAdapter(
					LessonDetailActivity.this, listItem);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Also dismissed while paused, so the dialog is gone when the user comes back.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The player is null when the lesson has no audio or it could not be opened; the
			// lines are still listed.
			if (mMediaPlayer != null) {
				// Rewinds to the start and unchecks the play box. Unchecking runs the checkbox
				// listener, which pauses the player, so the next check plays from 0.
				mMediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer arg0) {
								mSeekBar.setProgress(0);
								mMediaPlayer.seekTo(0);
								btnPlay.setChecked(false);
							}
						});

				// Example: a 90000 ms track gives a max of 90000, so progress 45000 shows the
				// thumb halfway.
				mSeekBar.setMax(mMediaPlayer.getDuration());
				mSeekBar.setProgress(0);
				mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onProgressChanged(SeekBar seekbar, int pos,
							boolean fromUser) {
						// Only user drags seek the player. The setProgress calls from
						// updateSeekbar report fromUser false, so they do not feed back into
						// seekTo.
						if (fromUser) {
							mMediaPlayer.seekTo(pos);
						}
					}
				});
				updateSeekbar();
			}
			// Set whether or not there is audio, so the text shows either way.
			lvLesson.setAdapter(mLessonDetailAdapter);
		}

		// Runs instead of onPostExecute once onDestroy has cancelled the task: a player made after
		// onDestroy is released here.
		@Override
		protected void onCancelled() {
			if (null != mMediaPlayer) {
				mMediaPlayer.release();
			}
		}
	}

	// Finds a raw resource id by its field name in R.raw
	private int getIdResourceByName(String nameResource) {
		// getInt(null) reads the static int value of the matching field. Field names are unique in
		// one class, so at most one field matches.
		int id = 0;
		for (int i = 0; i < raws.length; i++) {
			String name = raws[i].getName();
			if (name.equals(nameResource)) {
				try {
					id = raws[i].getInt(null);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return id;
	}

	private void findView() {
		lvLesson = (ListView) findViewById(R.id.lv_lesson_detail);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());

		mSeekBar = (SeekBar) findViewById(R.id.seekBar);
		btnPlay = (CheckBox) findViewById(R.id.btn_play);
		// Checked starts playback and unchecked pauses it. Before the player exists, or for a
		// lesson without audio, toggling does nothing.
		btnPlay.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (null != mMediaPlayer) {
						mMediaPlayer.start();
					}
				} else {
					if (null != mMediaPlayer) {
						mMediaPlayer.pause();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing false lets doInBackground run to its end rather than interrupting it.
		mGetDataTask.cancel(false);
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Removes the pending updateSeekbar runnable before the player is released; otherwise the
		// next tick would ask a released player for its position.
		mHandler.removeCallbacksAndMessages(null);
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
	}
}
