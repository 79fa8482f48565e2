/*
 * Builds the essay list from a bundled JSON file that Gson parses into ListEssays, and shows it
 * through EssayAdapter. A tapped row starts EssayLessonDetailActivity with the essay's id as the
 * "id" extra. Parsing runs on the main thread each time the view is created. A banner ad is loaded
 * with the view and follows the fragment's resume, pause and destroy calls.
 */
package vn.velnedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStreamReader;
import java.nio.charset.Charset;

import vn.velnedor.adapter.EssayAdapter;
import vn.velnedor.englisheveryday.EssayLessonDetailActivity;
import vn.velnedor.lib.GsonHelper;
import vn.velnedor.object.Essay;
import vn.velnedor.object.ListEssays;
import vn.hungden.englisheveryday.R;

/**
 * Lists the essays of res/raw/essays.json; a tap opens the essay's text by its id.
 */
public class EssayListFragment extends Fragment implements EssayAdapter.OnViewClickListener {
	private AdView mAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_lesson_title, container, false);
		// Decodes as UTF-8 explicitly so that non-ASCII text does not depend on the platform's
		// default charset.
		ListEssays essays = GsonHelper.getGsonSetting().fromJson(new InputStreamReader(
				getResources().openRawResource(R.raw.essays), Charset.forName("UTF-8")), ListEssays.class);
		EssayAdapter adapter = new EssayAdapter(getActivity(), essays.getListEssay());
		adapter.setOnViewClickListener(this);
		((ListView) view.findViewById(R.id.lv_lesson)).setAdapter(adapter);
		// Kept in a field because the lifecycle callbacks below need it; their null checks cover
		// callbacks that run before onCreateView has set it.
		mAdView = (AdView) view.findViewById(R.id.ad_view);
		mAdView.loadAd(new AdRequest.Builder().build());
		return view;
	}

	@Override
	public void onViewClick(Essay essay) {
		Intent intent = new Intent(getActivity(), EssayLessonDetailActivity.class);
		// Only the id is passed; the detail screen finds the text from it.
		intent.putExtra("id", essay.getId());
		startActivity(intent);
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
