/*
 * Shows LessonItem entries in a list view, each row filling three TextViews from getPerson,
 * getEnText and getViText, and hands row taps to an optional listener. Inflated rows cache their
 * views in a WordsHolder kept as the view tag, and recycled rows read it back, so every
 * convertView passed in must be one this adapter built. The listener is registered through
 * setOnButtonClickListener.
 */
package vn.velnedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.LessonItem;
import vn.hungden.englisheveryday.R;

public class LessonDetailAdapter extends BaseAdapter {
    private OnViewClickListener mOnViewClickListener;
    ArrayList<LessonItem> listLesson;

    private LayoutInflater mInflater;
    Context mContext;

    public LessonDetailAdapter(Context context, ArrayList<LessonItem> listDetail) {
        mContext = context;
        listLesson = listDetail;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Replaces the list reference without copying the list.
     */
    public void changeData(ArrayList<LessonItem> listDetail) {
        listLesson = listDetail;
    }

    @Override
    public int getCount() {
        return listLesson.size();
    }

    class WordsHolder {
        TextView id;
        TextView name;
        TextView description;
    }

    @Override
    public Object getItem(int index) {
        return listLesson.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Returns the position itself, so an item's id changes if it moves to another index.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        WordsHolder mHolder;
        final LessonItem mData = listLesson.get(index);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_lesson, null);
            mHolder = new WordsHolder();
            mHolder.id = (TextView) convertView.findViewById(R.id.tv_id);
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.description = (TextView) convertView
                    .findViewById(R.id.tv_description);
            convertView.setTag(mHolder);
        } else {
            mHolder = (WordsHolder) convertView.getTag();
        }

        // The view named id shows the item's getPerson value, not an id.
        mHolder.id.setText(mData.getPerson());
        mHolder.name.setText(mData.getEnText());
        mHolder.description.setText(mData.getViText());
        // Set on every bind so a recycled row reports its current item rather than the one it last
        // showed.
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

    public void setOnButtonClickListener(OnViewClickListener mOnButtonClickListener) {
        this.mOnViewClickListener = mOnButtonClickListener;
    }

    public interface OnViewClickListener {

        void onChildViewClick(LessonItem item);
    }
}
