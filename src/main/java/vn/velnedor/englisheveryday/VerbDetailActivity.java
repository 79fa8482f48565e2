/*
 * Shows one irregular verb's three forms, its meaning and an example, and lets the user step
 * through the full verb list. The starting verb comes from the "word" extra and the list from the
 * "list" extra. Back and next find the current verb in the list by its infinitive and show its
 * neighbour. The speak buttons read the matching field aloud through a TextToSpeech engine that
 * onInit switches to US English. onDestroy stops the engine and shuts it down.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import vn.velnedor.object.IrregularVerbObject;
import vn.hungden.englisheveryday.R;

public class VerbDetailActivity extends Activity implements View.OnClickListener , TextToSpeech.OnInitListener{
	
	private IrregularVerbObject mIrregularVerbObject;
	private ArrayList<IrregularVerbObject> listVerb;
	/**
	 * Set again by the search in onClick before each back or next step; no other code reads it.
	 */
	private int currentIndex ;
	
	private TextToSpeech myTTS;
	
	private TextView tvInfinitive,
					tvPastSimple,
					tvPastParticiple,
					tvMean,
					tvExample;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_verb_detail);
		
		Bundle bundle = getIntent().getExtras();
		// Both extras are needed for back and next to work; the verb alone only fills the initial
		// display.
		mIrregularVerbObject = (IrregularVerbObject) bundle.getSerializable("word");
		listVerb = (ArrayList<IrregularVerbObject>) bundle.getSerializable("list");
		
		findView();
		// The engine starts asynchronously and reports back through onInit with this activity as
		// the listener, so speech is only set up once onInit has run.
		myTTS = new TextToSpeech(this, this);
		
		if (mIrregularVerbObject != null) {
			tvInfinitive.setText(mIrregularVerbObject.getInfinitive());
			tvPastSimple.setText(mIrregularVerbObject.getPastSimple());
			tvPastParticiple.setText(mIrregularVerbObject.getPastParticiple());
			tvMean.setText(mIrregularVerbObject.getViContent());
			tvExample.setText(mIrregularVerbObject.getExample());
		}
	}
	
	private void findView() {
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView)findViewById(R.id.ad_view);
		
		mAdView.loadAd(builder.build());
		
		Button btnInfinitive = (Button) findViewById(R.id.btn_infinitive);
		btnInfinitive.setOnClickListener(this);
		
		Button btnPastSimple = (Button) findViewById(R.id.btn_past_simple);
		btnPastSimple.setOnClickListener(this);
		
		Button btnPastParticiple = (Button) findViewById(R.id.btn_past_participle);
		btnPastParticiple.setOnClickListener(this);
		
		Button btnExample = (Button) findViewById(R.id.btn_example);
		btnExample.setOnClickListener(this);
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		
		Button btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		
		tvInfinitive = (TextView) findViewById(R.id.tv_infinitive);
		tvPastSimple = (TextView) findViewById(R.id.tv_past_simple);
		tvPastParticiple = (TextView) findViewById(R.id.tv_past_participle);
		tvMean = (TextView) findViewById(R.id.tv_mean);
		tvExample = (TextView) findViewById(R.id.tv_example);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			
			// A linear scan on the infinitive; if two entries share one, the last match wins. If
			// none matches, currentIndex keeps its previous value, 0 at first. For example, with
			// the list [be, go, do] and "go" shown, the index is 1, so next shows "do" at 2.
			for (int i = 0; i < listVerb.size(); i++) {
				if (listVerb.get(i).getInfinitive().equals(mIrregularVerbObject.getInfinitive())) {
					currentIndex = i;
				}
			}
			
			// At index 0 this passes -1, which showVerb ignores, so back does nothing on the first
			// verb.
			showVerb(currentIndex -1);
			
			break;
		case R.id.btn_next:
			for (int i = 0; i < listVerb.size(); i++) {
				if (listVerb.get(i).getInfinitive().equals(mIrregularVerbObject.getInfinitive())) {
					currentIndex = i;
				}
			}
			showVerb(currentIndex + 1);
			break;
			
		case R.id.btn_infinitive:
			if (mIrregularVerbObject != null)
				speak(mIrregularVerbObject.getInfinitive());
			break;
		case R.id.btn_past_simple:
			if (mIrregularVerbObject != null)
				speak(mIrregularVerbObject.getPastSimple());
			break;
		case R.id.btn_past_participle:
			if (mIrregularVerbObject != null)
				speak(mIrregularVerbObject.getPastParticiple());
			break;
		case R.id.btn_example:
			if (mIrregularVerbObject != null)
				speak(mIrregularVerbObject.getExample());
			break;	

		default:
			break;
		}
		
	}
	
	/**
	 * The parameter shadows the field of the same name. The bounds check makes stepping past
	 * either end a no-op: with 3 verbs, index 3 or -1 leaves the display as it is.
	 */
	private void showVerb (int currentIndex) {

		if (currentIndex < listVerb.size() && currentIndex >= 0 ) {
			// Replacing the field means later speak buttons and the next index search use the
			// newly shown verb.
			mIrregularVerbObject= listVerb.get(currentIndex);
			if (mIrregularVerbObject != null) {
				tvInfinitive.setText(mIrregularVerbObject.getInfinitive());
				tvPastSimple.setText(mIrregularVerbObject.getPastSimple());
				tvPastParticiple.setText(mIrregularVerbObject.getPastParticiple());
				tvMean.setText(mIrregularVerbObject.getViContent());
				tvExample.setText(mIrregularVerbObject.getExample());
			}
		}
	}
	private void speak(String pharse) {
		if (myTTS != null) {
			// QUEUE_FLUSH drops anything still being spoken, so after rapid presses only the
			// latest phrase is heard.
			myTTS.speak(pharse, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// Only missing language data or an unsupported language shows the toast; any other
			// setLanguage result stays silent.
			int result = myTTS.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED)

				Toast.makeText(this, "Sorry! Text To Speech failed...",
						Toast.LENGTH_LONG).show();
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(this, "Sorry! Text To Speech failed...",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (myTTS != null) {
			// Stopping and then shutting down releases the engine when the screen closes, so it
			// does not keep speaking afterwards.
			myTTS.stop();
			myTTS.shutdown();
		}
		super.onDestroy();
	}
}
