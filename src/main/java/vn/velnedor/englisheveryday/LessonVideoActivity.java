/*
 * Lists video lessons from three categories, with a spinner to filter them. GetDataTask parses
 * video_lessons_vi off the main thread. For each of three category tags, each matching child item
 * becomes a VideoLesson that goes both into that category's list and into a combined list.
 * listTitle gets the "all" label first and then one label per category, in the same order. That
 * order is what lets onItemSelected map spinner position 0 to all and 1 to 3 to the category
 * lists. Tapping a video opens its URL in whatever app handles it.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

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

import vn.velnedor.adapter.LessonVideoAdapter;
import vn.velnedor.adapter.LessonVideoAdapter.OnViewClickListener;
import vn.velnedor.object.VideoLesson;
import vn.hungden.englisheveryday.R;

public class LessonVideoActivity extends Activity implements
		OnViewClickListener, OnItemSelectedListener {
	/**
	 * Attribute read from category elements, both for spinner labels and for each video's category
	 * name.
	 */
	private static final String LOCAL_TITLE = "loc_title";
	private ProgressDialog mProgressDialog;
	private ArrayList<VideoLesson> listVideoLesson1 = new ArrayList<VideoLesson>();
	private ArrayList<VideoLesson> listVideoLesson2 = new ArrayList<VideoLesson>();
	private ArrayList<VideoLesson> listVideoLesson3 = new ArrayList<VideoLesson>();
	/**
	 * Holds every video, grouped by category in the order the three categories are parsed.
	 */
	private ArrayList<VideoLesson> listAllVideoLesson = new ArrayList<VideoLesson>();
	/**
	 * Position in this list equals the spinner position handled in onItemSelected.
	 */
	private ArrayList<String> listTitle = new ArrayList<String>();
	private LessonVideoAdapter mLessonVideoAdapter;
	private Spinner mSpinner;
	private ListView lvLesson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_lesson_video);

		findView();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);

		new GetDataTask().execute((Void) null);
	}

	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		private ArrayAdapter<String> spinnerAdapter;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Added first, so it is spinner position 0, the unfiltered list.
			listTitle.add(getString(R.string.all));

			InputStream inputStream = getResources().openRawResource(
					R.raw.video_lessons_vi);

			try {
				DocumentBuilder mDocumentBuilder = DocumentBuilderFactory
						.newInstance().newDocumentBuilder();
				Document mDocument = mDocumentBuilder.parse(inputStream);
				// Get 1st category
				NodeList category_array = mDocument
						.getElementsByTagName("englishbasic");

				// The label comes only from the first element with this tag; items under any later
				// element with the same tag still go into the same list.
				String title = ((Element) category_array.item(0))
						.getAttribute(LOCAL_TITLE);
				listTitle.add(title);

				for (int j = 0; j < category_array.getLength(); j++) {
					Element temp = (Element) category_array.item(j);
					// getElementsByTagName searches all descendants, so nested item1 elements are
					// included too.
					NodeList item = temp.getElementsByTagName("item1");
					for (int i = 0; i < item.getLength(); i++) {
						String name = ((Element) item.item(i))
								.getAttribute("item_loc_name");
						String url = ((Element) item.item(i))
								.getAttribute("item_url");
						// Read from the enclosing element, so each video keeps the title of the
						// element it was found under.
						String category = temp.getAttribute(LOCAL_TITLE);
						VideoLesson mVideoLesson = new VideoLesson(name, url,
								category);
						listVideoLesson1.add(mVideoLesson);
						listAllVideoLesson.add(mVideoLesson);
					}
				}

				// Get 2nd category
				category_array = mDocument
						.getElementsByTagName("englishwithduncan");

				title = ((Element) category_array.item(0))
						.getAttribute(LOCAL_TITLE);
				listTitle.add(title);
				for (int j = 0; j < category_array.getLength(); j++) {
					Element temp = (Element) category_array.item(j);
					NodeList item = temp.getElementsByTagName("item2");
					for (int i = 0; i < item.getLength(); i++) {
						String name = ((Element) item.item(i))
								.getAttribute("item_loc_name");
						String url = ((Element) item.item(i))
								.getAttribute("item_url");
						String category = temp.getAttribute(LOCAL_TITLE);
						VideoLesson mVideoLesson = new VideoLesson(name, url,
								category);
						listVideoLesson2.add(mVideoLesson);
						listAllVideoLesson.add(mVideoLesson);
					}
				}

				// Get 3rd category
				category_array = mDocument
						.getElementsByTagName("englishwithsteveford");
				title = ((Element) category_array.item(0))
						.getAttribute(LOCAL_TITLE);
				listTitle.add(title);
				for (int j = 0; j < category_array.getLength(); j++) {
					Element temp = (Element) category_array.item(j);
					NodeList item = temp.getElementsByTagName("item3");
					for (int i = 0; i < item.getLength(); i++) {
						String name = ((Element) item.item(i))
								.getAttribute("item_loc_name");
						String url = ((Element) item.item(i))
								.getAttribute("item_url");
						String category = temp.getAttribute(LOCAL_TITLE);
						VideoLesson mVideoLesson = new VideoLesson(name, url,
								category);
						listVideoLesson3.add(mVideoLesson);
						listAllVideoLesson.add(mVideoLesson);
					}
				}

			} catch (SAXException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// The list starts on all videos, which matches the spinner's default position 0.
			mLessonVideoAdapter = new LessonVideoAdapter(LessonVideoActivity.this,
					listAllVideoLesson);
			mLessonVideoAdapter.setOnViewClickListener(LessonVideoActivity.this);
			spinnerAdapter = new ArrayAdapter<String>(LessonVideoActivity.this,
					android.R.layout.simple_spinner_item, listTitle);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (null != mProgressDialog && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			lvLesson.setAdapter(mLessonVideoAdapter);
			// Set after the list adapter: the spinner has no entries before this, so no selection
			// can reach onItemSelected while mLessonVideoAdapter is still null.
			mSpinner.setAdapter(spinnerAdapter);
		}
	}

	private void findView() {
		lvLesson = (ListView) findViewById(R.id.lv_lesson);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		mAdView.loadAd(builder.build());
		mSpinner = (Spinner) findViewById(R.id.spinner_video);
		mSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onChildViewClick(VideoLesson mVideoLesson) {
		// The URL comes from the item_url attribute; the system chooses an app that can view it,
		// such as a browser.
		Intent videoClient = new Intent(Intent.ACTION_VIEW);
		videoClient.setData(Uri.parse(mVideoLesson.getUrl()));
		startActivity(videoClient);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Example: position 2 shows listVideoLesson2, the englishwithduncan items. Any position
		// above 3 keeps the current data.
		switch (pos) {
		case 0:
			mLessonVideoAdapter.changeData(listAllVideoLesson);
			break;
		case 1:
			mLessonVideoAdapter.changeData(listVideoLesson1);
			break;
		case 2:
			mLessonVideoAdapter.changeData(listVideoLesson2);
			break;
		case 3:
			mLessonVideoAdapter.changeData(listVideoLesson3);
			break;

		default:
			break;
		}
		// Makes the list redraw its rows from the data just passed to changeData.
		mLessonVideoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	protected void onDestroy() {
		// A load still running leaves no dialog on the closed screen.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// A load still running leaves no dialog over the closed screen; the task itself is not
		// cancelled.
		super.onDestroy();
	}
}
