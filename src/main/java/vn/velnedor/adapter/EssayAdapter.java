/*
 * Shows a list of Essay objects in an Android list view, one row per essay with its title, and
 * passes row taps to an optional listener. The list is held by reference and read on each call, so
 * a list set by changeData is what the next getCount or getView sees.
 */
package vn.velnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.Essay;
import vn.hungden.englisheveryday.R;

public class EssayAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<Essay> listEssays;
	private LayoutInflater mInflater;
	private OnViewClickListener mOnViewClickListener;

	public EssayAdapter(Context context, ArrayList<Essay> arrItems) {
		this.mContext = context;
		this.listEssays = arrItems;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps only the reference, so later edits to the passed list are also seen here.
	 */
	public void changeData(ArrayList<Essay> essays) {
		this.listEssays = essays;
	}

	@Override
	public int getCount() {
		return listEssays.size();
	}

	@Override
	public Object getItem(int index) {
		return listEssays.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final Essay mEssay = listEssays.get(index);
		convertView = mInflater.inflate(R.layout.adapter_experience, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		tvName.setText(mEssay.getTitle());

		// Captures this row's essay; the listener field is read at click time, so a listener set
		// after the rows exist still fires.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onViewClick(mEssay);
				}
			}
		});
		return convertView;
	}

	public interface OnViewClickListener {
		public void onViewClick(Essay essay);
	}

	public void setOnViewClickListener(OnViewClickListener onButtonClickListener) {
		this.mOnViewClickListener = onButtonClickListener;
	}

}
