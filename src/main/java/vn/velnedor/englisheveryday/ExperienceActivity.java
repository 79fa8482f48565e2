/*
 * Detail screen for one titled text. It hides the title bar, which must be requested before
 * setContentView, shows the string from the "data" extra in tv_content and loads a banner ad.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vn.hungden.englisheveryday.R;

/**
 * Shows the text passed in the "data" extra.
 */
public class ExperienceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_essay_detail);
		((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("data"));
		((AdView) findViewById(R.id.ad_view)).loadAd(new AdRequest.Builder().build());
	}
}
