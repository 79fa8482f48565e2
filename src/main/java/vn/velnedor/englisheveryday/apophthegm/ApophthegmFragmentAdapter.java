/*
 * Pager adapter with one page per category name, using the name as the tab title. Each page is a
 * new fragment that gets the whole quote list and its index and does its own filtering.
 */
package vn.velnedor.englisheveryday.apophthegm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import vn.velnedor.object.ApophthegmObject;

public class ApophthegmFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ApophthegmObject> listApophthegm;
    private String []listCategory;
    
    /**
     * Only swaps the reference; pages already built keep the lists they filtered.
     */
    public void changeData(ArrayList<ApophthegmObject> listApophthegm){
        this.listApophthegm = listApophthegm;
    }

    public ApophthegmFragmentAdapter(FragmentManager supportFragmentManager,ArrayList<ApophthegmObject> listApophthegm, String []listCategory) {
        super(supportFragmentManager);
        this.listApophthegm = listApophthegm;
        this.listCategory = listCategory;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each position the pager asks for; the list is passed along,
        // not copied.
        return ApophthegmFragment.newInstance(listApophthegm,listCategory,position);
    }

    @Override
    public int getCount() {

        // The count comes from the categories, not the quotes, so every page exists even while the
        // list is empty.
        return listCategory.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listCategory[position];
    }
}
