/*
 * Shows a list of ExperienceObject items, one row per item with its name, using the same row
 * layout as the essay list, and passes row taps to an optional listener. The adapter reads the
 * list it was given by reference, so getCount, getItem and getView follow whatever list changeData
 * last set.
 */
package vn.velnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.ExperienceObject;
import vn.hungden.englisheveryday.R;

public class ExperienceAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<ExperienceObject> listExperience;
	private LayoutInflater mInflater;
	private OnViewClickListener mOnViewClickListener;

	public ExperienceAdapter(Context context, ArrayList<ExperienceObject> arrItems) {
		this.mContext = context;
		this.listExperience = arrItems;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void changeData(ArrayList<ExperienceObject> listExps) {
		this.listExperience = listExps;
	}

	@Override
	public int getCount() {
		return listExperience.size();
	}

	@Override
	public Object getItem(int index) {
		return listExperience.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row position doubles as the id, so the same item gets a different id if its position
		// changes after changeData.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final ExperienceObject mExperienceObject = listExperience.get(index);
		// Each call inflates a new row and does not reuse convertView, so no holder or tag is
		// needed.
		convertView = mInflater.inflate(R.layout.adapter_experience, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		tvName.setText(mExperienceObject.getName());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The null check lets rows be clicked before any listener is set; the tap is then
				// ignored.
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onViewClick(mExperienceObject);
				}
			}
		});
		return convertView;
	}

	public interface OnViewClickListener {
		public void onViewClick(ExperienceObject experience);
	}

	public void setOnViewClickListener(OnViewClickListener onButtonClickListener) {
		this.mOnViewClickListener = onButtonClickListener;
	}

}
