/*
 * Reuses the Home layout and changes only the text below the app name.
 */
package vn.velnedor.fragment;

import vn.hungden.englisheveryday.R;

/**
 * The Home screen with the about text.
 */
public class AboutFragment extends HomeFragment {
	@Override
	protected int getContentText() {
		return R.string.about_text;
	}
}
