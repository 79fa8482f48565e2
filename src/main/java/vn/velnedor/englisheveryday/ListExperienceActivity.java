/*
 * Loads a list of entries from a raw XML resource on a background task and shows them in a list
 * under a banner ad. Tapping an entry opens ExperienceActivity with that entry's data string.
 * onCreate prepares a non-cancelable progress dialog and starts GetDataTask. The task shows the
 * dialog in onPreExecute, turns each "experience" element into an ExperienceObject, then builds
 * the adapter with this activity as its click listener. onPostExecute closes the dialog and
 * attaches the adapter to the list.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.velnedor.adapter.ExperienceAdapter;
import vn.velnedor.object.ExperienceObject;
import vn.velnedor.object.PharseObject;
import vn.hungden.englisheveryday.R;

public class ListExperienceActivity extends Activity implements ExperienceAdapter.OnViewClickListener{
	/**
	 * Holds every "experience" element from the last parse. It is set inside doInBackground and is
	 * only used there.
	 */
	private NodeList array;
	
	/**
	 * Filled by doInBackground in document order. The adapter receives this same list instance.
	 */
	private ArrayList<ExperienceObject> listExperience = new ArrayList<ExperienceObject>();
	private ArrayList<PharseObject> listFilter = new ArrayList<PharseObject>();
	
	private ListView lvExperienceTitle;
	private ExperienceAdapter mExperienceAdapter;
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_lesson_title);
		
		findView();
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		// The user cannot dismiss this dialog. onPostExecute closes it once the list is ready,
		// or onDestroy when the screen closes first.
		mProgressDialog.setCancelable(false);
		// Started after findView, so lvExperienceTitle is already set by the time onPostExecute
		// hands it the adapter.
		new GetDataTask().execute((Void) null);
	}
	/**
	 * Looks up the list view and loads the banner with a default ad request.
	 */
	private void findView() {
		lvExperienceTitle = (ListView) findViewById(R.id.lv_lesson);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView)findViewById(R.id.ad_view);
		
		mAdView.loadAd(builder.build());
	}

	@Override
	protected void onDestroy() {
		// A load still running leaves no dialog on the closed screen.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public void onViewClick(ExperienceObject mExperienceObject) {
		Intent experience = new Intent(this, ExperienceActivity.class);
		// Only the entry's data string is passed on, under the extra key "data".
		experience.putExtra("data", mExperienceObject.getData());
		startActivity(experience);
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
			InputStream inputStream = getResources().openRawResource(R.raw.experience);
			try {
				Document mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
				
				 // getElementsByTagName matches at any depth and keeps document order, so list
				 // rows follow the file's order.
				 array = mDocument.getElementsByTagName("experience");
			    	for(int i=0;i < array.getLength();i++){
			    		// DOM getAttribute returns an empty string rather than null for a missing
			    		// attribute, so every element still yields an object.
			    		String name = ( (Element) array.item(i)).getAttribute("local_text");
			    		String data  = ( (Element) array.item(i)).getAttribute("data_text");
			    		ExperienceObject mExperienceObject = new ExperienceObject(name, data);
			    		listExperience.add(mExperienceObject);
			    	}
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			
			mExperienceAdapter = new ExperienceAdapter(ListExperienceActivity.this, listExperience);
			mExperienceAdapter.setOnViewClickListener(ListExperienceActivity.this);
			 spinnerAdapter = ArrayAdapter.createFromResource(ListExperienceActivity.this, R.array.catalog, android.R.layout.simple_spinner_item);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog could already be gone if onDestroy ran first; this guard keeps dismiss
			// from running on a dialog that is no longer showing.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Runs on the UI thread, after the background parse has finished filling
			// listExperience.
			lvExperienceTitle.setAdapter(mExperienceAdapter);
			
			
		}

	}
}
