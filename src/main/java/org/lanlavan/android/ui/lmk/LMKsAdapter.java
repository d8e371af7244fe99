/*
 * Feeds a ViewPager with one LMKFragment per order number. setDataLmk and setDataProf rebuild the
 * list of Entry objects from the server records, skipping any record whose nested order number is
 * missing. getItem then creates a fragment for the entry at that position, using the data type the
 * adapter was built with.
 */
package org.lanlavan.android.ui.lmk;

import android.app.Activity;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.MMUserLMK;
import org.lanlavan.android.net.pojo.MMUserProf;

public class LMKsAdapter extends FragmentPagerAdapter {

    private Resources resources;
    /**
     * One Entry per page, so getCount equals its size.
     */
    private List<Entry> entries = new ArrayList<>();
    private int dataType;
    private Activity activity;

    public LMKsAdapter(Activity activity, FragmentManager fm, Resources resources, int dataType) {
        super(fm);
        this.resources = resources;
        this.activity = activity;
        this.dataType = dataType;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Entry.toString() is the order number, so each page loads its own record.
        return LMKFragment.newInstance(dataType, entries.get(position).toString());
    }

    /**
     * Clears first, so pages from an earlier call are dropped. A record is kept only when every
     * level down to order_number is non-null; three records, one of them with null data, give two
     * pages.
     */
    public void setDataLmk(List<MMUserLMK> lmks) {
        entries.clear();
        for (MMUserLMK lmk : lmks) {
            if (lmk != null && lmk.lmk != null && lmk.lmk.data != null && lmk.lmk.data.order_number != null) {
                entries.add(new Entry(lmk.lmk.data.order_number));
            }
        }
        notifyDataSetChanged();
    }

    public void setDataProf(List<MMUserProf> profs) {
        entries.clear();
        for (MMUserProf prof : profs) {
            if (prof != null && prof.prof != null && prof.prof.data != null && prof.prof.data.order_number != null) {
                entries.add(new Entry(prof.prof.data.order_number));
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Title: " + position;
    }

    /**
     * Holds one page's order number, and toString returns it unchanged so it can go straight into
     * LMKFragment.newInstance.
     */
    public static class Entry {
        public String orderNumber;

        public Entry(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String toString() {
            return orderNumber;
        }
    }
}
