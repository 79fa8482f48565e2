/*
 * Shows a list of experience entries read from a raw XML resource, with a banner ad under the
 * list. onCreateView inflates the layout and findView wires the views, loads the ad and starts
 * GetDataTask. That task shows a blocking progress dialog, parses every experience element into an
 * ExperienceObject on a background thread, and then attaches the adapter on the UI thread. Tapping
 * an entry comes back through onViewClick, which opens ExperienceActivity with that entry's data
 * text. The ad view follows the fragment's resume, pause and destroy callbacks.
 */
package vn.velnedor.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import vn.velnedor.englisheveryday.ExperienceActivity;
import vn.velnedor.object.ExperienceObject;
import vn.velnedor.object.PharseObject;
import vn.hungden.englisheveryday.R;

public class ListExperienceFragment extends Fragment implements
		ExperienceAdapter.OnViewClickListener {
	/**
	 * GetDataTask fills this from the XML, and the adapter is built over this same list object.
	 */
	private ArrayList<ExperienceObject> listExperience = new ArrayList<ExperienceObject>();
	private ArrayList<PharseObject> listFilter = new ArrayList<PharseObject>();
	private ListView lvExperienceTitle;
	/**
	 * Holds the experience nodes from the latest parse and is replaced on each run of the task.
	 */
	private NodeList array;
	private AdView mAdView;
	private ProgressDialog mProgressDialog;
	/**
	 * Created in doInBackground but set on the ListView only in onPostExecute, since views may
	 * only be touched on the UI thread.
	 */
	private ExperienceAdapter mExperienceAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_lesson_title, container,
				false);
		findView(view);
		return view;

	}

	private void findView(View view) {
		// Created before the task starts because onPreExecute shows it. It cannot be cancelled, so
		// it stays up until onPostExecute or onDestroy dismisses it.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		lvExperienceTitle = (ListView) view.findViewById(R.id.lv_lesson);
		AdRequest.Builder builder = new AdRequest.Builder();
		mAdView = (AdView) view.findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());
		// Every inflation of the view starts a fresh load; nothing is kept across view rebuilds.
		new GetDataTask().execute((Void) null);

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
			// A rebuilt view loads the list afresh.
			listExperience.clear();
			// getRawResource is the only source choice, so a subclass changes the list by
			// overriding it.
			InputStream inputStream = getResources().openRawResource(
					getRawResource());
			Document mDocument = null;
			try {
				mDocument = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(inputStream);
				// Matches experience elements at any depth in document order, which becomes the
				// order of the list.
				array = mDocument.getElementsByTagName("experience");
				for (int i = 0; i < array.getLength(); i++) {
					String name = ((Element) array.item(i))
							.getAttribute("local_text");
					String data = ((Element) array.item(i))
							.getAttribute("data_text");
					ExperienceObject mExperienceObject = new ExperienceObject(name,
							data);
					listExperience.add(mExperienceObject);
				}
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			mExperienceAdapter = new ExperienceAdapter(getActivity(),
					listExperience);
			// The fragment itself receives item clicks through onViewClick.
			mExperienceAdapter.setOnViewClickListener(ListExperienceFragment.this);

			spinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
					R.array.catalog, android.R.layout.simple_spinner_item);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// The dialog may already be gone if onDestroy ran first, hence the check before
			// dismissing.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			lvExperienceTitle.setAdapter(mExperienceAdapter);
		}
	}

	/**
	 * The raw XML resource listed; subclasses name their own.
	 */
	protected int getRawResource() {
		return R.raw.experience;
	}

	@Override
	public void onViewClick(ExperienceObject mExperienceObject) {
		// Only the entry's data_text is handed over, under the extra key data; its local_text is
		// not sent.
		Intent experience = new Intent(getActivity(), ExperienceActivity.class);
		experience.putExtra("data", mExperienceObject.getData());
		startActivity(experience);
		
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
			// Ad resources are released before the fragment is torn down.
			mAdView.destroy();
		}
		// A dialog left showing when the fragment is destroyed would outlive its window, so it is
		// closed here as well.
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
}
