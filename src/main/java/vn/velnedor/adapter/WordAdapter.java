/*
 * Shows WordItem entries, each row with the lowercased name, category, getRead text and
 * getViContent text, plus two buttons whose taps go to an optional OnButtonClickListener. The
 * sound button calls onButtonSoundClick and the button with id btn_close, held as isLearned, calls
 * onButtonCloseClick, both with the row's word. Row views are found once per inflate and kept in a
 * WordsHolder tag for recycled rows.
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

import vn.velnedor.object.WordItem;
import vn.hungden.englisheveryday.R;

public class WordAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<WordItem> listWords;
	private LayoutInflater mInflater;
	private OnButtonClickListener mOnButtonClickListener;

	public WordAdapter(Context context, ArrayList<WordItem> arrItems) {
		this.mContext = context;
		this.listWords = arrItems;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only the reference changes; the next getCount and getView read the new list.
	 */
	public void changeData(ArrayList<WordItem> words) {
		this.listWords = words;
	}

	@Override
	public int getCount() {
		return listWords.size();
	}

	@Override
	public Object getItem(int index) {
		return listWords.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Captured by both button listeners below.
		final WordItem mWordsItems = listWords.get(index);
		WordsHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_word, null);
			mHolder = new WordsHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.category = (TextView) convertView
					.findViewById(R.id.tv_category);
			mHolder.read = (TextView) convertView.findViewById(R.id.tv_read);
			mHolder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			mHolder.sound = (ImageButton) convertView
					.findViewById(R.id.btn_sound);
			mHolder.isLearned = (ImageButton) convertView
					.findViewById(R.id.btn_close);
			convertView.setTag(mHolder);
		} else {
			mHolder = (WordsHolder) convertView.getTag();
		}

		// Only the display is lowercased, e.g. Apple shows as apple; the WordItem keeps its name.
		mHolder.name.setText(mWordsItems.getName().toLowerCase());
		mHolder.category.setText(mWordsItems.getCategory());
		mHolder.read.setText(mWordsItems.getRead());
		mHolder.content.setText(mWordsItems.getViContent());

		mHolder.sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonSoundClick(mWordsItems);
				}
			}
		});

		// Both listeners are replaced on each bind, so a recycled row's buttons report the word it
		// now shows.
		mHolder.isLearned.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonCloseClick(mWordsItems);
				}
			}
		});

		return convertView;
	}

	/**
	 * Implementers must handle both callbacks; there is no per-button listener.
	 */
	public interface OnButtonClickListener {
		public void onButtonSoundClick(WordItem mWordsItems);

		public void onButtonCloseClick(WordItem mWordsItems);
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.mOnButtonClickListener = onButtonClickListener;
	}

	/**
	 * Holds one row's four TextViews and two ImageButtons; isLearned is the view found by
	 * btn_close.
	 */
	class WordsHolder {
		TextView name;
		TextView category;
		TextView read;
		TextView content;
		ImageButton sound;
		ImageButton isLearned;
	}

}
