/*
 * Supplies the poem raw resource to the shared experience list screen.
 */
package vn.velnedor.fragment;

import vn.hungden.englisheveryday.R;

/**
 * The experience list over res/raw/poem.xml.
 */
public class PoemFragment extends ListExperienceFragment {
	@Override
	protected int getRawResource() {
		return R.raw.poem;
	}
}
