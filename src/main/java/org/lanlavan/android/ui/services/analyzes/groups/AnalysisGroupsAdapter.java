/*
 * Turns a flat list of entries into RecyclerView rows. Each entry's view type selects a header,
 * analysis or "more" holder, and each holder receives the matching click listener. showData
 * replaces the whole list and redraws it.
 */
package org.lanlavan.android.ui.services.analyzes.groups;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickIntString;
import org.lanlavan.android.ui.onclicks.OnClickLongString;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryTypes;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderBase;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderHeader;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderItem;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderMore;

public class AnalysisGroupsAdapter extends RecyclerView.Adapter<A_HolderBase> {

    /**
     * This is the adapter's own list. showData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<A_EntryBase> entries = new ArrayList<>();
    private OnClickIntString onMoreClick;
    private LayoutInflater inflater;
    private OnClickLongString onAnalysisClick;

    public AnalysisGroupsAdapter(Activity activity, OnClickIntString onMoreClick, OnClickLongString onAnalysisClick) {
        this.inflater = LayoutInflater.from(activity);
        // Stable ids are enabled, but getItemId returns the position, so an id names a slot rather
        // than an entry.
        this.setHasStableIds(true);
        this.onMoreClick = onMoreClick;
        this.onAnalysisClick = onAnalysisClick;
    }

    public void showData(List<A_EntryBase> entries) {
        // A null list is ignored and the current rows stay. Otherwise the contents are replaced in
        // full and every row is rebound.
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    @Override
    public A_HolderBase onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0 - header, 1 - analysis, 2 - "more" link
        switch (viewType) {
            case A_EntryTypes.TYPE_HEADER: {
                View itemView = inflater.inflate(R.layout.item_a_header, parent, false);
                return new A_HolderHeader(itemView);
            }
            case A_EntryTypes.TYPE_ITEM: {
                View itemView = inflater.inflate(R.layout.item_a_analysis, parent, false);
                return new A_HolderItem(itemView, onAnalysisClick);
            }
            case A_EntryTypes.TYPE_MORE: {
                View itemView = inflater.inflate(R.layout.item_a_more, parent, false);
                return new A_HolderMore(itemView, onMoreClick);
            }
            // Any unrecognised view type falls back to the header layout, so an unknown entry is
            // drawn as a header.
            default: {
                View itemView = inflater.inflate(R.layout.item_a_header, parent, false);
                return new A_HolderHeader(itemView);
            }
        }

    }

    @Override
    public void onBindViewHolder(A_HolderBase holder, int position) {

        // Each holder subclass renders the entry given to it, so an entry must match the holder
        // type its view type selected.
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        // For example, the entry at position 3 always has id 3, even after showData changes what
        // sits there.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is passed back to onCreateViewHolder to choose the holder.
        return entries.get(position).getViewType();
    }
}
