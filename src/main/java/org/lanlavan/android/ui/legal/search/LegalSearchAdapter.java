/*
 * Adapter behind the search list: it keeps its own copy of the entries pushed by the activity and
 * picks a holder class per entry from the entry's view type. Employee rows and saved-query rows
 * get the click callbacks passed in at construction; the header holder needs none.
 */
package org.lanlavan.android.ui.legal.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.ui.legal.entry.LegalEntryBase;
import org.lanlavan.android.ui.legal.entry.EntryTypes;
import org.lanlavan.android.ui.legal.holder.LegalHolderBase;
import org.lanlavan.android.ui.legal.holder.LegalHolderItem;
import org.lanlavan.android.ui.legal.holder.LegalHolderLastQuery;
import org.lanlavan.android.ui.legal.holder.LegalHolderLastQueryHeader;
import org.lanlavan.android.ui.onclicks.OnClick1;
import org.lanlavan.android.ui.onclicks.OnClickString;

public class LegalSearchAdapter extends RecyclerView.Adapter<LegalHolderBase> {

    /**
     * Owned list; updateData copies into it, so later adds or removals on the caller's list do not
     * show here.
     */
    private List<LegalEntryBase> entries = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private OnClick1<MMEmployee> onEmployeeClick;
    private OnClickString onClickLastQ;

    public LegalSearchAdapter(final Activity activity, final OnClick1<MMEmployee> onEmployeeClick, final OnClickString onClickLastQ) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.onEmployeeClick = onEmployeeClick;
        this.onClickLastQ = onClickLastQ;
        setHasStableIds(true);
    }

    public void updateData(final List<LegalEntryBase> entries) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        this.entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public LegalHolderBase onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // 2: employee item, 3: last query text, 4: last queries header
        switch (viewType) {
            case EntryTypes.ITEM_ENTRY:
                return new LegalHolderItem(inflater.inflate(R.layout.item_emp_item, parent, false), onEmployeeClick);
            case EntryTypes.ITEM_Q_HEADER:
                return new LegalHolderLastQueryHeader(inflater.inflate(R.layout.item_ps_lastq_label, parent, false));
            case EntryTypes.ITEM_Q:
                return new LegalHolderLastQuery(inflater.inflate(R.layout.item_ps_lastq_item, parent, false), onClickLastQ);
        }

        // Any other view type falls back to the header holder with a different layout, whose setup
        // does nothing, so such entries render as static rows.
        return new LegalHolderLastQueryHeader(inflater.inflate(R.layout.item_a_analysis, parent, false));
    }

    @Override
    public void onBindViewHolder(final LegalHolderBase holder, final int position) {
        // The raw holder type lets each holder receive the entry for its own view type, so an
        // entry's view type must match the holder chosen for it.
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return entries.get(position).getViewType();
    }

    @Override
    public long getItemId(final int position) {
        // With stable ids enabled, an item's id is just its position, so an entry moving to
        // another position gets a new id.
        return position;
    }
}
