/*
 * Shows a list of phrases read from a bundled XML resource, each with a button that speaks its
 * English text through text-to-speech. A background task parses each phrase element's local_text,
 * en_text and catalog_id attributes into PharseObject items, builds the list adapter and the
 * category spinner adapter, and attaches both when done, behind a progress dialog. Choosing a
 * spinner entry narrows the list to one category, and a seek bar sets the speech rate.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.velnedor.adapter.PharseAdapter;
import vn.velnedor.object.PharseObject;
import vn.hungden.englisheveryday.R;

public class LearnPharseActivity extends Activity implements
		PharseAdapter.OnButtonClickListener, TextToSpeech.OnInitListener,AdapterView.OnItemSelectedListener {

	private ListView lvPharse;
	private PharseAdapter mPharseAdapter;
	private NodeList phrase_array;
	private ArrayList<PharseObject> listPharse = new ArrayList<PharseObject>();
	/**
	 * Reused buffer for the category filter, cleared on each selection.
	 */
	private ArrayList<PharseObject> listFilter = new ArrayList<PharseObject>();
	private TextToSpeech myTTS;
	private ProgressDialog mProgressDialog;
	private SeekBar seekBar;
	private Spinner mSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_learn_pharse);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		myTTS = new TextToSpeech(this, this);

		findView();

		mProgressDialog = new ProgressDialog(LearnPharseActivity.this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		new GetDataTask().execute((Void) null);
	}

	private void findView() {
		lvPharse = (ListView) findViewById(R.id.list_pharse);
		mSpinner = (Spinner) findViewById(R.id.spinner);
		mSpinner.setOnItemSelectedListener(this);
		
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setMax(100);
		// Progress 50 of 100 maps to rate 1.0 below, the engine's normal speed.
		seekBar.setProgress(50);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (myTTS != null) {
					// Rate is progress / 50: 0 gives 0.0, 25 gives 0.5 and 100 gives 2.0.
					myTTS.setSpeechRate(progress / 50.0f);
				}
			}
		});
		// Create an ad request.
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());
	}

	@Override
	public void onButtonSoundClick(PharseObject mPharseObject) {
		// get click sound button of each item
		speak(mPharseObject.getEnText());
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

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

	private void speak(String pharse) {
		if (myTTS != null) {
			// QUEUE_FLUSH interrupts any phrase still being spoken.
			myTTS.speak(pharse, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	protected void onDestroy() {
		if (myTTS != null) {
			myTTS.stop();
			myTTS.shutdown();
		}
		// The dialog is closed so it is not left attached to an activity that is going away.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		private ArrayAdapter<CharSequence> spinnerAdapter;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			InputStream inputStream = getResources().openRawResource(
					R.raw.phrases);

			try {
				DocumentBuilderFactory mDocumentBuilderFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder mDocumentBuilder = mDocumentBuilderFactory
						.newDocumentBuilder();
				Document mDocument = mDocumentBuilder.parse(inputStream);
				phrase_array = mDocument.getElementsByTagName("phrase");
				// Each phrase element gives one item; a missing attribute comes back from
				// getAttribute as an empty string.
				for (int i = 0; i < phrase_array.getLength(); i++) {
					String localText = ((Element) phrase_array.item(i))
							.getAttribute("local_text");
					String enText = ((Element) phrase_array.item(i))
							.getAttribute("en_text");
					String catalogId = ((Element) phrase_array.item(i))
							.getAttribute("catalog_id");

					PharseObject mPharseObject = new PharseObject(localText,
							enText, catalogId);
					listPharse.add(mPharseObject);
				}
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			mPharseAdapter = new PharseAdapter(LearnPharseActivity.this,
					listPharse);
			mPharseAdapter.setOnButtonClickListener(LearnPharseActivity.this);

			spinnerAdapter = ArrayAdapter
					.createFromResource(
							LearnPharseActivity.this,
							R.array.catalog,
							android.R.layout.simple_spinner_item);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			lvPharse.setAdapter(mPharseAdapter);
			// The spinner adapter is attached after the list adapter, so mPharseAdapter exists
			// when the spinner reports its first selection.
			mSpinner.setAdapter(spinnerAdapter);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Position 0 shows every phrase; any other position keeps phrases whose catalog_id equals
		// that position as text, so position 3 keeps those with catalog_id "3". The order of the
		// catalog array must match the ids in the XML.
		if(pos == 0){
			mPharseAdapter.changeData(listPharse);
		}else{
			listFilter.clear();
			for(PharseObject mPharseObject: listPharse){
				if(mPharseObject.getCatalogId().equals(String.valueOf(pos))){
					listFilter.add(mPharseObject);
				}
			}
			mPharseAdapter.changeData(listFilter);
		}
		
		// One refresh covers both branches, since each has already swapped the adapter's data.
		mPharseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
