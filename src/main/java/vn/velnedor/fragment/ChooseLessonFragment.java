/*
 * Menu screen with two choices, each reachable through both its row and its button. The fragment
 * registers itself as the click listener on all four views, and onClick maps each pair of ids to
 * one activity start.
 */
package vn.velnedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.velnedor.englisheveryday.LessonTitleActivity;
import vn.velnedor.englisheveryday.LessonVideoActivity;
import vn.hungden.englisheveryday.R;

/**
 * Opens either the audio lessons or the video lessons; each row and its button do the same.
 */
public class ChooseLessonFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_choose_lesson, container, false);
		view.findViewById(R.id.ll_audio).setOnClickListener(this);
		view.findViewById(R.id.btn_audio).setOnClickListener(this);
		view.findViewById(R.id.ll_video).setOnClickListener(this);
		view.findViewById(R.id.btn_video).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Audio opens LessonTitleActivity and video opens LessonVideoActivity, with no extras; any
		// other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.ll_audio:
		case R.id.btn_audio:
			startActivity(new Intent(getActivity(), LessonTitleActivity.class));
			break;
		case R.id.ll_video:
		case R.id.btn_video:
			startActivity(new Intent(getActivity(), LessonVideoActivity.class));
			break;
		}
	}
}
