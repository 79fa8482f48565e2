/*
 * Start screen that fills the info layout with the app name and a text chosen by getContentText.
 * Subclasses such as AboutFragment change the text by overriding only that method.
 */
package vn.velnedor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.hungden.englisheveryday.R;

/**
 * The start screen: the app's name and its description.
 */
public class HomeFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setText receives string resource ids, so both texts follow the device locale.
		View view = inflater.inflate(R.layout.layout_info, container, false);
		((TextView) view.findViewById(R.id.tv_name)).setText(R.string.app_name);
		((TextView) view.findViewById(R.id.tv_content)).setText(getContentText());
		return view;
	}

	/**
	 * The string shown under the name.
	 */
	protected int getContentText() {
		return R.string.app_description;
	}
}
