/*
 * Backs the search list, which holds one flat list of entries that can be a recent-queries header,
 * recent-query rows or analysis rows. Each entry reports its own view type. onCreateViewHolder
 * maps that type to a layout and holder and hands the matching click callback to query or analysis
 * rows. Binding passes the entry at a position to the holder's setup. Updates always replace the
 * whole list and redraw every row.
 */
package org.lanlavan.android.ui.services.analyzes.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickLongString;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryTypes;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderBase;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderItem;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderLastQueryHeader;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderLastQueryItem;

public class AnalysisSearchAdapter extends RecyclerView.Adapter<A_HolderBase> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<A_EntryBase> entries = new ArrayList();
    private OnClickLongString onAnalysisClick;
    private OnClickString onClickLastQ;

    public AnalysisSearchAdapter(Activity activity, OnClickLongString onAnalysisClick, OnClickString onClickLastQ) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.onAnalysisClick = onAnalysisClick;
        this.onClickLastQ = onClickLastQ;
        // Stable ids are turned on, but getItemId returns the position, so a row's id is simply
        // its index in the current list.
        setHasStableIds(true);
    }

    public void updateData(List<A_EntryBase> newData) {
        // A null list leaves the current rows untouched; an empty list clears them.
        if (newData != null) {
            entries.clear();
            entries.addAll(newData);

            notifyDataSetChanged();
        }
    }

    public void clearData() {
        entries.clear();

        notifyDataSetChanged();
    }

    @Override
    public A_HolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        A_HolderBase holder;
        switch (viewType) {
            case A_EntryTypes.TYPE_LASTQ_HEADER:
                View viewLqLabel = inflater.inflate(R.layout.item_ps_lastq_label, parent, false);
                holder = new A_HolderLastQueryHeader(viewLqLabel);
                break;
            case A_EntryTypes.TYPE_LASTQ_ITEM:
                View viewLqItem = inflater.inflate(R.layout.item_ps_lastq_item, parent, false);
                // Recent-query rows get the text callback, which refills the search field and
                // reruns that query.
                holder = new A_HolderLastQueryItem(viewLqItem, onClickLastQ);
                break;
            case A_EntryTypes.TYPE_ITEM:
                View viewAnalysis = inflater.inflate(R.layout.item_a_analysis, parent, false);
                holder = new A_HolderItem(viewAnalysis, onAnalysisClick);
                break;
            // Unknown view types are drawn as analysis rows, using the same layout and callback as
            // TYPE_ITEM.
            default:
                View viewAnalysis2 = inflater.inflate(R.layout.item_a_analysis, parent, false);
                holder = new A_HolderItem(viewAnalysis2, onAnalysisClick);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final A_HolderBase holder, final int position) {
        // The holder type matches the entry, because RecyclerView creates holders from the same
        // getViewType value that getItemViewType reads for this position.
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
