/*
 * List adapter for one page that shows each quote's English and Vietnamese text next to two sound
 * buttons. A row's views are inflated once and then found through a holder kept in the view's tag
 * when the row is recycled. Taps on either button go to the single registered listener along with
 * that row's quote object.
 */
package vn.velnedor.englisheveryday.apophthegm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import vn.velnedor.object.ApophthegmObject;
import vn.hungden.englisheveryday.R;

public class ApophthegmAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Held by reference, not copied, so the list a caller passes in is the one shown.
     */
    ArrayList<ApophthegmObject> listApophthegms;
    private LayoutInflater mInflater;
    private OnApophthegmClickListener mOnApophthegmClickListener;

    public ApophthegmAdapter(Context context, ArrayList<ApophthegmObject> data) {
        this.mContext = context;
        this.listApophthegms = data;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference; the list view shows the new data after notifyDataSetChanged is
     * called.
     */
    public void changeData(ArrayList<ApophthegmObject> data) {
        this.listApophthegms = data;
    }

    @Override
    public int getCount() {
        return listApophthegms.size();
    }

    @Override
    public Object getItem(int position) {
        return listApophthegms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay the same when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordsHolder mHolder;
        // Final so the click listeners below capture this row's own object.
        final ApophthegmObject mApophthegmObject = listApophthegms.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_apophthegm, null);
            mHolder = new WordsHolder();
            mHolder.enText = (TextView) convertView.findViewById(R.id.tv_en_text);
            mHolder.viText = (TextView) convertView.findViewById(R.id.tv_vi_text);
            mHolder.soundOffline = (Button) convertView.findViewById(R.id.btn_sound_offline);
            mHolder.soundOnline = (Button) convertView.findViewById(R.id.btn_sound_online);
            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (WordsHolder) convertView.getTag();
        }

        mHolder.enText.setText(mApophthegmObject.getEnText());
        mHolder.viText.setText(mApophthegmObject.getViText());
        // Listeners are set again on each bind; a recycled row would otherwise still send the
        // quote it showed before.
        mHolder.soundOffline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still takes effect;
                // with none set, taps do nothing.
                if (mOnApophthegmClickListener != null) {
                    mOnApophthegmClickListener.onButtonSoundOfflineClick(mApophthegmObject);
                }
            }
        });

        mHolder.soundOnline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnApophthegmClickListener != null) {
                    mOnApophthegmClickListener.onButtonSoundOnlineClick(mApophthegmObject);
                }
            }
        });

        return convertView;
    }

    class WordsHolder {
        TextView enText;
        TextView viText;
        Button soundOffline;
        Button soundOnline;
    }

    /**
     * Callbacks for the two sound buttons, each given the quote of the tapped row.
     */
    public interface OnApophthegmClickListener {

        public void onButtonSoundOfflineClick(ApophthegmObject mApophthegmObject);

        public void onButtonSoundOnlineClick(ApophthegmObject mApophthegmObject);
    }

    public void setOnApophthegmClickListener(OnApophthegmClickListener mOnButtonClickListener) {
        this.mOnApophthegmClickListener = mOnButtonClickListener;
    }
}
