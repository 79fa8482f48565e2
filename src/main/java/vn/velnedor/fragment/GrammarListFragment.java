/*
 * Supplies the grammar raw resource to the shared experience list screen, which does the parsing
 * and display.
 */
package vn.velnedor.fragment;

import vn.hungden.englisheveryday.R;

/**
 * The experience list over res/raw/grammar.xml.
 */
public class GrammarListFragment extends ListExperienceFragment {
	@Override
	protected int getRawResource() {
		return R.raw.grammar;
	}
}
