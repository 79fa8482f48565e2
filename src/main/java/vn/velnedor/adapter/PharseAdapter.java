/*
 * Lists PharseObject items with their getEnText and getLocalText texts and a sound button per row;
 * only the button, not the row, reports clicks, through an optional OnButtonClickListener. Rows
 * are recycled through a WordsHolder stored as the view tag, so the three child views are looked
 * up once per inflated row.
 */
package vn.velnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.PharseObject;
import vn.hungden.englisheveryday.R;

public class PharseAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<PharseObject> listPharse;
	private LayoutInflater mInflater;
	private OnButtonClickListener mOnButtonClickListener;

	public PharseAdapter(Context context, ArrayList<PharseObject> arrItems) {
		this.mContext = context;
		this.listPharse = arrItems;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void changeData(ArrayList<PharseObject> listPharses) {
		this.listPharse = listPharses;
	}

	@Override
	public int getCount() {
		return listPharse.size();
	}

	@Override
	public Object getItem(int index) {
		return listPharse.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Final so the sound button's listener can capture this row's phrase.
		final PharseObject mPharseObject = listPharse.get(index);
		WordsHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_pharse, null);
			mHolder = new WordsHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			mHolder.sound = (ImageButton) convertView
					.findViewById(R.id.btn_sound);
			convertView.setTag(mHolder);
		} else {
			// A reused row returns the holder that its first inflate attached.
			mHolder = (WordsHolder) convertView.getTag();
		}

		mHolder.name.setText(mPharseObject.getEnText());
		mHolder.description.setText(mPharseObject.getLocalText());

		// Replaced on every bind, so a recycled row's button reports the phrase now shown, not the
		// earlier one.
		mHolder.sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonSoundClick(mPharseObject);
				}
			}
		});

		return convertView;
	}

	public interface OnButtonClickListener {
		public void onButtonSoundClick(PharseObject mDetail);
	}

	public void setOnButtonClickListener(
			OnButtonClickListener onButtonClickListener) {
		this.mOnButtonClickListener = onButtonClickListener;
	}

	/**
	 * Keeps the two TextViews and the sound button of one row so getView skips findViewById on
	 * reuse.
	 */
	class WordsHolder {
		TextView name;
		TextView description;
		ImageButton sound;
	}

}
