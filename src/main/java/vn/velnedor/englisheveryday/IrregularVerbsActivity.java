/*
 * Lists irregular verbs with a search box that filters them as the user types. onCreate shows an
 * indeterminate, non-cancelable progress dialog while GetDataTask loads every verb through
 * DbConnection.getAllVerbs off the main thread and builds the adapter. The task then attaches the
 * adapter to the list once back on the main thread. The text watcher rebuilds listSearch from
 * listVerb on each change and hands it to the adapter, and tapping a verb opens VerbDetailActivity
 * with that verb and the full list.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import vn.velnedor.adapter.IrregularVerbsAdapter;
import vn.velnedor.database.DbConnection;
import vn.velnedor.object.IrregularVerbObject;
import vn.hungden.englisheveryday.R;

public class IrregularVerbsActivity extends Activity implements IrregularVerbsAdapter.OnViewClickListener {
    private ListView lvIrregularVerb;
    private ProgressDialog mProgressDialog;
    private EditText edSearch;
    private ArrayList<IrregularVerbObject> listVerb;
    private IrregularVerbsAdapter mIrregularVerbsAdapter;
    /**
     * Reused across searches: it is cleared and refilled on every text change before being passed
     * to the adapter's changeData.
     */
    ArrayList<IrregularVerbObject> listSearch = new ArrayList<IrregularVerbObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_irregular_verbs);
        findView();

        // The dialog is set up here but only shown by GetDataTask.onPreExecute, and it cannot be
        // cancelled, so the screen stays blocked until the load finishes.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);

        // Starts the load; listVerb and the adapter stay null until doInBackground assigns them.
        new GetDataTask().execute((Void) null);
    }

    private void findView() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(builder.build());

        lvIrregularVerb = (ListView) findViewById(R.id.lv_irregular_verbs);
        edSearch = (EditText) findViewById(R.id.ed_search);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchWord = edSearch.getText().toString();
                int textlength = searchWord.length();
                listSearch.clear();

                // Typing before the load finishes does nothing, since listVerb is still null until
                // doInBackground assigns it.
                if (listVerb == null) return;
                for (int i = 0; i < listVerb.size(); i++) {
                    //search in three columns:    infinitive,  past_simple, past_participle;
                    final String infinitive = listVerb.get(i).getInfinitive();
                    String pastSimple = listVerb.get(i).getPastSimple();
                    String pastParticiple = listVerb.get(i).getPastParticiple();

                    //Find length of string in three column.
                    int maxLength = Math.max(infinitive.length(), pastSimple.length());
                    maxLength = Math.max(maxLength, pastParticiple.length());

                    //If length of word need find <= length of string.
                    if (textlength <= maxLength) {
                        // A verb matches when the typed text, ignoring case, is a prefix of any of
                        // its three forms. For go/went/gone, "WEN" matches through "went", while
                        // "goes" fails because regionMatches returns false once the region runs
                        // past a shorter string. Empty text matches every verb, restoring the full
                        // list.
                        if (infinitive.regionMatches(true, 0, searchWord, 0, textlength) ||
                                pastSimple.regionMatches(true, 0, searchWord, 0, textlength) ||
                                pastParticiple.regionMatches(true, 0, searchWord, 0, textlength)) {

                            listSearch.add(listVerb.get(i));

                        }
                    }
                }

                if (listVerb != null) {
                    mIrregularVerbsAdapter.changeData(listSearch);
                    mIrregularVerbsAdapter.notifyDataSetChanged();
                }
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
        // The whole listVerb goes along, not the filtered listSearch, whatever the search box
        // holds.
        Intent i = new Intent(this, VerbDetailActivity.class);
        i.putExtra("word", verb);
        i.putExtra("list", listVerb);

        startActivity(i);
    }

    public class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        /**
         * Runs on a worker thread, so both the database read and the adapter construction stay off
         * the main thread; the adapter is attached only in onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            DbConnection mDbConnection = new DbConnection(IrregularVerbsActivity.this);
            listVerb = mDbConnection.getAllVerbs();

            mIrregularVerbsAdapter = new IrregularVerbsAdapter(IrregularVerbsActivity.this, listVerb);
            mIrregularVerbsAdapter.setOnViewClickListener(IrregularVerbsActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // If the Asynctask finished it's work nicely , it hide the dialog.
            if ((mProgressDialog != null) && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            lvIrregularVerb.setAdapter(mIrregularVerbsAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        // A load still running leaves no dialog on the closed screen.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
