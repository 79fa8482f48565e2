/*
 * Lists VideoLesson items, one row per lesson with its name, and reports row taps to an optional
 * listener. A new row caches its single TextView in a WordsHolder set as the view tag, and a
 * recycled row reuses it, so only setText and the click listener run per bind.
 */
package vn.velnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.VideoLesson;
import vn.hungden.englisheveryday.R;

public class LessonVideoAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<VideoLesson> listLesson;

	private LayoutInflater mInflater;
	private OnViewClickListener mOnViewClickListener;

	public LessonVideoAdapter(Context context, ArrayList<VideoLesson> listVideo) {
		mContext = context;
		listLesson = listVideo;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Points the adapter at a new list; nothing is copied and the old list is no longer read.
	 */
	public void changeData(ArrayList<VideoLesson> listVideo) {
		listLesson = listVideo;
	}

	@Override
	public int getCount() {
		return listLesson.size();
	}

	class WordsHolder {
		TextView name;
	}

	@Override
	public Object getItem(int index) {
		return listLesson.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are positions: index 3 gets id 3 whatever lesson is there.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		WordsHolder mHolder;
		// Read before the view is set up so the click listener can capture this lesson.
		final VideoLesson mData = listLesson.get(index);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_lesson_video, null);
			mHolder = new WordsHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (WordsHolder) convertView.getTag();
		}
		mHolder.name.setText(mData.getName());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set the tap does nothing.
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onChildViewClick(mData);
				}
			}
		});

		return convertView;
	}

	public interface OnViewClickListener {

		public void onChildViewClick(VideoLesson videoLesson);
	}

	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.mOnViewClickListener = onViewClickListener;
	}

}
