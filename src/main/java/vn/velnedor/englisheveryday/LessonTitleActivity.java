/*
 * Lists every lesson title and opens the detail screen for the one tapped. GetDataTask parses the
 * lesson_titles XML off the main thread, turning each <lesson> element into a LessonTitle. It
 * builds the adapter with this activity as its click listener. onPostExecute then dismisses the
 * dialog and puts the adapter on the list. onChildViewClick passes the lesson's id attribute to
 * LessonDetailActivity, which reads it as a 1-based lesson number.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.velnedor.adapter.LessonTitleAdapter;
import vn.velnedor.adapter.LessonTitleAdapter.OnViewClickListener;
import vn.velnedor.object.LessonTitle;
import vn.hungden.englisheveryday.R;

public class LessonTitleActivity extends Activity implements
		OnViewClickListener {
	private ProgressDialog mProgressDialog;
	/**
	 * Filled only on the background thread, before the adapter that wraps it is created.
	 */
	private ArrayList<LessonTitle> listLesson = new ArrayList<LessonTitle>();
	private ListView lvLesson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_lesson_title);

		findView();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		// The user cannot dismiss the dialog while titles are loading.
		mProgressDialog.setCancelable(false);

		// The task is not kept in a field, so it is not cancelled when the screen closes.
		new GetDataTask().execute((Void) null);
	}

	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		private LessonTitleAdapter mLessonTitleAdapter;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			InputStream inputStream = getResources().openRawResource(
					R.raw.lesson_titles);
			try {
				DocumentBuilder mDocumentBuilder = DocumentBuilderFactory
						.newInstance().newDocumentBuilder();
				Document mDocument = mDocumentBuilder.parse(inputStream);

				NodeList lesson_array = mDocument
						.getElementsByTagName("lesson");

				// One LessonTitle per <lesson> element, in document order, holding its en_title,
				// local_title and id attributes.
				for (int i = 0; i < lesson_array.getLength(); i++) {
					String local_text = ((Element) lesson_array.item(i))
							.getAttribute("local_title");
					String en_text = ((Element) lesson_array.item(i))
							.getAttribute("en_title");
					String id = ((Element) lesson_array.item(i))
							.getAttribute("id");
					LessonTitle mLessonTitle = new LessonTitle(en_text,
							local_text, id);

					listLesson.add(mLessonTitle);
				}

			} catch (SAXException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			mLessonTitleAdapter = new LessonTitleAdapter(
					LessonTitleActivity.this, listLesson);
			// The listener is attached before onPostExecute puts the adapter on the list, so taps
			// always reach onChildViewClick.
			mLessonTitleAdapter.setOnButtonClickListener(LessonTitleActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (null != mProgressDialog && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			lvLesson.setAdapter(mLessonTitleAdapter);
		}
	}

	private void findView() {
		lvLesson = (ListView) findViewById(R.id.lv_lesson);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());
	}

	@Override
	public void onChildViewClick(LessonTitle mLessonTitle) {
		Intent detail = new Intent(LessonTitleActivity.this,
				LessonDetailActivity.class);
		// The key "id" must match what LessonDetailActivity reads, and the value must parse as an
		// integer. A title with id "n" opens the nth <lesson> of lang_vi and audio lesson_n.
		detail.putExtra("id", mLessonTitle.getId());

		startActivity(detail);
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
