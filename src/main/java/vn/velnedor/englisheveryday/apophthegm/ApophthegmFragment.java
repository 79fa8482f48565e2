/*
 * One pager page, which lists the quotes whose category id equals its position plus one.
 * newInstance stores the shared list, the category names and the index in fields, and onCreateView
 * filters the list each time the view is built. The fragment registers itself as the list
 * adapter's button listener and passes each tap to its host activity to play.
 */
package vn.velnedor.englisheveryday.apophthegm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import vn.velnedor.object.ApophthegmObject;
import vn.hungden.englisheveryday.R;

public final class ApophthegmFragment extends Fragment implements ApophthegmAdapter.OnApophthegmClickListener {
    private static final String KEY_CONTENT = "TestFragment:Content";
    // Empty, not null, when the framework recreates this page without newInstance; the activity's
    // reload then replaces the page.
    private ArrayList<ApophthegmObject> listApophthegm = new ArrayList<ApophthegmObject>();
    private int position;
    private String []listCategory;

    /**
     * The list is shared by reference, so a page built after loading sees the filled list.
     */
    public static Fragment newInstance(ArrayList<ApophthegmObject> listApophthegm,String []listCategory, int position) {
        System.out.println("------------> new instance =" + position);
        ApophthegmFragment fragment = new ApophthegmFragment();
        fragment.listApophthegm = listApophthegm;
        fragment.listCategory = listCategory;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_fragment_pager_apophthegm, null);
        ListView mListView = (ListView) v.findViewById(R.id.listview);
        ProgressBar mProgressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        ArrayList<ApophthegmObject> listApophthegmObjects = new ArrayList<ApophthegmObject>();
        // Ids are compared as strings: the page at position 2 keeps only quotes whose id is "3",
        // so "03" would not match.
        String pos = String.valueOf(position + 1);
        for (ApophthegmObject mApophthegmObject : listApophthegm) {
            if (mApophthegmObject.getCategoryId().equals(pos)) {
                listApophthegmObjects.add(mApophthegmObject);
            }
        }
        // Filtering runs synchronously above, so the bar is hidden before the view is returned.
        mProgressBar.setVisibility(View.GONE);
        ApophthegmAdapter mApophthegmAdapter = new ApophthegmAdapter(getActivity(), listApophthegmObjects);
        // Button taps in the list come back to this fragment, which passes them on to the
        // activity.
        mApophthegmAdapter.setOnApophthegmClickListener(this);
        mListView.setAdapter(mApophthegmAdapter);
        System.out.println("-------------> return view" + pos);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Requires the host to be ApophthegmActivity; the cast fails under any other activity.
     */
    @Override
    public void onButtonSoundOfflineClick(ApophthegmObject mApophthegmObject) {
        ((ApophthegmActivity) getActivity()).speak(mApophthegmObject);

    }

    @Override
    public void onButtonSoundOnlineClick(ApophthegmObject mApophthegmObject) {
        ((ApophthegmActivity) getActivity()).speakOnline(mApophthegmObject);
    }

}
