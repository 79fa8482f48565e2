/*
 * Supplies the abbreviate raw resource to the shared experience list screen.
 */
package vn.velnedor.fragment;

import vn.hungden.englisheveryday.R;

/**
 * The experience list over res/raw/abbreviate.xml.
 */
public class AbbreviateFragment extends ListExperienceFragment {
	@Override
	protected int getRawResource() {
		return R.raw.abbreviate;
	}
}
