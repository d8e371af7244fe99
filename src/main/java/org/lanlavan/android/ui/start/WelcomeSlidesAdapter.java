/*
 * Adapter that turns lists of WelcomeResponseItem into WelcomeSlideEntry objects and binds them to
 * inflated slide views in a MetalRecyclerViewPager. setEntries replaces the whole list and
 * refreshes all items. getItemCount and onBindViewHolder read that same list.
 */
package org.lanlavan.android.ui.start;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.net.response.WelcomeResponseItem;
import org.lanlavan.android.ui.common.MetalRecyclerViewPager;

public class WelcomeSlidesAdapter extends MetalRecyclerViewPager.MetalAdapter<WelcomeSlideHolder> {
    /**
     * Always the same list instance; setEntries clears and refills it rather than reassigning it.
     */
    private List<WelcomeSlideEntry> entries = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public WelcomeSlidesAdapter(Activity activity, DisplayMetrics displayMetrics) {
        super(displayMetrics);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setEntries(List<WelcomeResponseItem> welcomeResponseItems) {
        // A null input leaves the list empty, because toEntries returns an empty list for null.
        this.entries.clear();
        this.entries.addAll(toEntries(welcomeResponseItems));
        notifyDataSetChanged();
    }

    private List<WelcomeSlideEntry> toEntries(List<WelcomeResponseItem> welcomeResponseItems) {
        List<WelcomeSlideEntry> entries = new ArrayList<>();
        if(welcomeResponseItems!=null){
            for (WelcomeResponseItem welcomeResponseItem : welcomeResponseItems){
                // Each response item maps to one entry in the same order, carrying its title, text
                // and icon.
                WelcomeSlideEntry entry = new WelcomeSlideEntry(welcomeResponseItem.slideTitle, welcomeResponseItem.slideText, welcomeResponseItem.slideIcon);
                entries.add(entry);
            }
        }
        return entries;
    }

    @Override
    public WelcomeSlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_welcome_slide, parent, false);
        return new WelcomeSlideHolder(view);
    }

    @Override
    public void onBindViewHolder(WelcomeSlideHolder holder, int position) {
        // MetalAdapter's own binding runs before the slide content is set.
        super.onBindViewHolder(holder, position);
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
