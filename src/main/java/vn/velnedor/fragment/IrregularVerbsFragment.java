/*
 * Loads every irregular verb from DbConnection in an AsyncTask while a progress dialog shows, then
 * fills the list. Typing in the search box rebuilds listSearch from listVerb, keeping each verb
 * whose infinitive, past simple or past participle starts with the search text in any case, and
 * hands the result to the adapter. Tapping a verb opens VerbDetailActivity with that verb and the
 * full list. The task and the text watcher share listVerb and mIrregularVerbsAdapter: the task
 * writes them in the background, and the watcher reads them on the main thread.
 */
package vn.velnedor.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import vn.velnedor.adapter.IrregularVerbsAdapter;
import vn.velnedor.database.DbConnection;
import vn.velnedor.englisheveryday.VerbDetailActivity;
import vn.velnedor.object.IrregularVerbObject;
import vn.hungden.englisheveryday.R;

/**
 * Irregular verbs loaded off the main thread, filtered by a prefix of any of their three forms.
 */
public class IrregularVerbsFragment extends Fragment implements IrregularVerbsAdapter.OnViewClickListener {
	private ListView lvIrregularVerb;
	private ProgressDialog mProgressDialog;
	private EditText edSearch;
	/**
	 * Full list from the database; null until the background load has run.
	 */
	private ArrayList<IrregularVerbObject> listVerb;
	private IrregularVerbsAdapter mIrregularVerbsAdapter;
	private AdView mAdView;
	/**
	 * One list object reused for every search and cleared on each keystroke; the adapter is handed
	 * this same object each time.
	 */
	private ArrayList<IrregularVerbObject> listSearch = new ArrayList<IrregularVerbObject>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_irregular_verbs, container, false);
		findView(view);

		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setIndeterminate(true);
		// Back cannot dismiss the dialog; only onPostExecute or onDestroy does.
		mProgressDialog.setCancelable(false);

		new GetDataTask().execute((Void) null);

		return view;
	}

	private void findView(View v) {
		mAdView = (AdView) v.findViewById(R.id.ad_view);
		mAdView.loadAd(new AdRequest.Builder().build());

		lvIrregularVerb = (ListView) v.findViewById(R.id.lv_irregular_verbs);
		edSearch = (EditText) v.findViewById(R.id.ed_search);
		edSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field rather than s; both already hold the new text when this callback
				// runs.
				String searchWord = edSearch.getText().toString();
				int textlength = searchWord.length();
				listSearch.clear();

				// Typing before the load has set listVerb leaves the list as it is.
				if (listVerb == null) return;
				// Example with the verb be: the search "wa" keeps it, because its past simple
				// "was, were" starts with "wa", while "we" drops it, because only the start of
				// each form is compared.
				for (IrregularVerbObject verb : listVerb) {
					// Case-insensitive prefix match on any of the three forms; a form shorter
					// than the search does not match.
					if (verb.getInfinitive().regionMatches(true, 0, searchWord, 0, textlength)
							|| verb.getPastSimple().regionMatches(true, 0, searchWord, 0, textlength)
							|| verb.getPastParticiple().regionMatches(true, 0, searchWord, 0, textlength)) {
						listSearch.add(verb);
					}
				}
				// An empty search keeps every verb, because a zero-length region always matches,
				// so clearing the box restores the full list.
				mIrregularVerbsAdapter.changeData(listSearch);
				mIrregularVerbsAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onChildViewClick(IrregularVerbObject verb) {
		Intent i = new Intent(getActivity(), VerbDetailActivity.class);
		// The full unfiltered list travels with the chosen verb.
		i.putExtra("word", verb);
		// ArrayList and IrregularVerbObject are both Serializable, so the whole list is serialized
		// into the Intent.
		i.putExtra("list", listVerb);
		startActivity(i);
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
		// Dismisses a dialog that is still showing when the fragment goes away during the load, so
		// it does not outlive its window.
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

	public class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread so the database read does not block the UI; the adapter is
			// built here too, ready for onPostExecute.
			listVerb = new DbConnection(getActivity()).getAllVerbs();
			mIrregularVerbsAdapter = new IrregularVerbsAdapter(getActivity(), listVerb);
			mIrregularVerbsAdapter.setOnViewClickListener(IrregularVerbsFragment.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Runs on the main thread after the dismiss; the list stays empty until the adapter is
			// attached here.
			lvIrregularVerb.setAdapter(mIrregularVerbsAdapter);
		}
	}
}
