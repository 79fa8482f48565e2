/*
 * Shows irregular verbs, one row per verb with its three forms joined on one line and its
 * getViContent text below, and reports row taps to an optional listener. Rows are recycled: a
 * newly inflated row keeps its two TextViews in a WordsHolder stored as the view tag, and a reused
 * row gets them back from that tag, so it must have come from this adapter.
 */
package vn.velnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.IrregularVerbObject;
import vn.hungden.englisheveryday.R;

public class IrregularVerbsAdapter extends BaseAdapter {
	private OnViewClickListener mOnViewClickListener;
	ArrayList<IrregularVerbObject> listVerb;

	private LayoutInflater mInflater;
	Context mContext;

	public IrregularVerbsAdapter(Context context, ArrayList<IrregularVerbObject> listDetail) {
		mContext = context;
		listVerb = listDetail;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void changeData(ArrayList<IrregularVerbObject> listDetail) {
		listVerb = listDetail;
	}

	@Override
	public int getCount() {
		return listVerb.size();
	}

	/**
	 * Caches the row's TextViews so findViewById runs only when a row is first inflated.
	 */
	class WordsHolder {
		TextView description;
		TextView verb;
	}

	@Override
	public Object getItem(int index) {
		return listVerb.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		WordsHolder mHolder;
		final IrregularVerbObject mData = listVerb.get(index);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_irregular_verb, null);
			mHolder = new WordsHolder();
			mHolder.verb = (TextView) convertView.findViewById(R.id.tv_verb);
			mHolder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			convertView.setTag(mHolder);
		} else {
			mHolder = (WordsHolder) convertView.getTag();
		}

		// Forms are joined with spaced dashes, e.g. infinitive go, past went and participle gone
		// give go - went - gone.
		String verb = mData.getInfinitive() + " - " + mData.getPastSimple()
				+ " - " + mData.getPastParticiple();
		mHolder.verb.setText(verb);
		mHolder.description.setText(mData.getViContent());
		// A recycled row gets a fresh listener bound to the current verb, replacing the one for
		// its previous item.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onChildViewClick(mData);
				}
			}
		});

		return convertView;
	}

	public void setOnViewClickListener(OnViewClickListener mOnButtonViewListener) {
		this.mOnViewClickListener = mOnButtonViewListener;
	}

	public interface OnViewClickListener {
		void onChildViewClick(IrregularVerbObject verb);
	}
}
