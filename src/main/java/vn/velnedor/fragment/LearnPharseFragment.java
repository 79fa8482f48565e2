/*
 * Shows phrases read from a raw XML resource, with a spinner that filters them by category and a
 * seek bar that sets the speaking rate. onCreateView creates a fresh text-to-speech engine, wires
 * the views and starts GetDataTask. That task parses the XML off the UI thread into listPharse and
 * builds both the phrase adapter and the spinner adapter, which onPostExecute attaches. A spinner
 * choice swaps the adapter's data between the full list and listFilter, and a row's sound button
 * speaks its English text.
 */
package vn.velnedor.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.velnedor.adapter.PharseAdapter;
import vn.velnedor.object.PharseObject;
import vn.hungden.englisheveryday.R;

public class LearnPharseFragment extends Fragment implements PharseAdapter.OnButtonClickListener,
		TextToSpeech.OnInitListener, AdapterView.OnItemSelectedListener {

	private ListView lvPharse;
	private PharseAdapter mPharseAdapter;

	/**
	 * listPharse holds every parsed phrase; listFilter is a reused buffer for one category.
	 */
	private ArrayList<PharseObject> listPharse = new ArrayList<PharseObject>();
	private ArrayList<PharseObject> listFilter = new ArrayList<PharseObject>();

	private ProgressDialog mProgressDialog;

	private AdView mAdView;

	private TextToSpeech myTTS;
	private NodeList phrase_array;

	private SeekBar seekBar;

	private Spinner mSpinner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_learn_pharse, container, false);
		// A rebuilt view replaces the engine, so the one made for the earlier view is shut down.
		if (myTTS != null) {
			myTTS.shutdown();
		}
		myTTS = new TextToSpeech(getActivity(), this);
		findView(view);

		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);

		new GetDataTask().execute((Void) null);

		return view;
	}

	private void findView(View v) {
		lvPharse = (ListView) v.findViewById(R.id.list_pharse);

		mSpinner = (Spinner) v.findViewById(R.id.spinner);
		mSpinner.setOnItemSelectedListener(this);

		seekBar = (SeekBar) v.findViewById(R.id.seekBar);
		// The rate is progress / 50, so the starting 50 gives the normal rate 1.0, 100 gives 2.0,
		// 25 gives 0.5 and 0 gives 0.0.
		seekBar.setMax(100);
		seekBar.setProgress(50);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if (myTTS != null) {
					myTTS.setSpeechRate(progress / 50.0f);
				}
			}
		});

		AdRequest.Builder builder = new AdRequest.Builder();
		mAdView = (AdView) v.findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());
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

	@Override
	public void onButtonSoundClick(PharseObject mPharseObject) {
		speak(mPharseObject.getEnText());
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = myTTS.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
			}
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
		}
	}

	private void speak(String pharse) {
		if (myTTS != null) {
			myTTS.speak(pharse, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Position 0 shows every phrase. Any other position n keeps phrases whose catalog_id
		// equals the string of n, so the third entry (pos 2) keeps catalog_id "2", and the order
		// of the spinner array must follow the ids.
		if (pos == 0) {
			mPharseAdapter.changeData(listPharse);
		} else {
			listFilter.clear();
			for (PharseObject mPharseObject : listPharse) {
				// The comparison is on strings, so a catalog_id of "02" does not match position 2.
				if (mPharseObject.getCatalogId().equals(String.valueOf(pos))) {
					listFilter.add(mPharseObject);
				}
			}
			mPharseAdapter.changeData(listFilter);
		}
		mPharseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public class GetDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Built in the background and attached in onPostExecute.
		 */
		private ArrayAdapter<CharSequence> spinnerAdapter;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each <phrase> element supplies the attributes local_text, en_text and catalog_id. A
			// missing attribute reads as an empty string. A rebuilt view loads the list afresh.
			listPharse.clear();
			InputStream inputStream = getResources().openRawResource(R.raw.phrases);
			try {
				Document mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
				phrase_array = mDocument.getElementsByTagName("phrase");
				for (int i = 0; i < phrase_array.getLength(); i++) {
					String localText = ((Element) phrase_array.item(i)).getAttribute("local_text");
					String enText = ((Element) phrase_array.item(i)).getAttribute("en_text");
					String catalogId = ((Element) phrase_array.item(i)).getAttribute("catalog_id");

					PharseObject mPharseObject = new PharseObject(localText, enText, catalogId);
					listPharse.add(mPharseObject);
				}
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

			mPharseAdapter = new PharseAdapter(getActivity(), listPharse);
			mPharseAdapter.setOnButtonClickListener(LearnPharseFragment.this);

			// The entries come from R.array.catalog, and their positions serve as the catalog ids
			// that onItemSelected compares.
			spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.catalog,
					android.R.layout.simple_spinner_item);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			lvPharse.setAdapter(mPharseAdapter);
			// The spinner is attached after the list adapter, because onItemSelected calls
			// mPharseAdapter.
			mSpinner.setAdapter(spinnerAdapter);
		}
	}
}
