/*
 * Feeds a RecyclerView with a mixed list of LegalEntryBase rows, choosing a header, employee item
 * or switcher holder from each entry's view type. The adapter owns its list: updateData and
 * clientsDeleted copy incoming entries into it, while updateOneClient and getClientId look up
 * employee rows by client id or by position. Click callbacks given to the constructor are passed
 * on to the item and switcher holders, so the hosting screen handles taps.
 */
package org.lanlavan.android.ui.legal;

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
import org.lanlavan.android.ui.legal.entry.LegalEntryItem;
import org.lanlavan.android.ui.legal.holder.LegalHolderBase;
import org.lanlavan.android.ui.legal.holder.LegalHolderHeader;
import org.lanlavan.android.ui.legal.holder.LegalHolderItem;
import org.lanlavan.android.ui.legal.holder.LegalHolderSwitcher;
import org.lanlavan.android.ui.onclicks.OnClick1;
import org.lanlavan.android.ui.onclicks.OnClickInt;

public class LegalAdapter extends RecyclerView.Adapter<LegalHolderBase> {

    public static final int VIEW_TYPE_DATES = 0;
    public static final int VIEW_TYPE_ABC = 1;

    private List<LegalEntryBase> entries = new ArrayList<>();
    private LayoutInflater inflater;

    private int listView = VIEW_TYPE_DATES;

    private OnClickInt onClickSwitcher;
    private OnClick1<MMEmployee> onClickMMEmployee;

    public LegalAdapter(Activity a, OnClickInt onClickSwitcher, OnClick1<MMEmployee> onClickMMEmployee) {
        this.inflater = LayoutInflater.from(a);
        // Stable ids are turned on, but getItemId returns the position, so an id follows the row
        // slot rather than the employee in it.
        setHasStableIds(true);
        this.onClickSwitcher = onClickSwitcher;
        this.onClickMMEmployee = onClickMMEmployee;
    }

    /**
     * A null list is ignored and leaves the current rows on screen; otherwise the entries are
     * copied, so later changes to the caller's list reach the adapter only through another call.
     */
    public void updateData(List<LegalEntryBase> entries) {
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only the first employee row whose client_id matches. i counts every entry, headers
     * and switchers included, so it is the adapter position: for entries [header, switcher, item
     * A, item B], a match on B notifies position 3. With no match nothing is notified.
     */
    public void updateOneClient(String clientId) {
        if (entries != null) {
            int i = 0;
            for (LegalEntryBase entry : entries) {
                // view type 2 is an employee item
                if (entry.getViewType() == EntryTypes.ITEM_ENTRY) {
                    if (((LegalEntryItem) entry).mmEmployee.client_id.equals(clientId)) {
                        notifyItemChanged(i);
                        return;
                    }
                }
                i++;
            }
        }
    }

    public void clearData() {
        this.entries.clear();
        notifyDataSetChanged();
    }

    /**
     * Any view type not listed below falls back to a header holder.
     */
    @Override
    public LegalHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EntryTypes.HEADER_ENTRY:
                return new LegalHolderHeader(inflater.inflate(R.layout.item_emp_header, parent, false));
            case EntryTypes.ITEM_ENTRY: {
                return new LegalHolderItem(inflater.inflate(R.layout.item_emp_item, parent, false), onClickMMEmployee);
            }
            case EntryTypes.SWITCHER_ENTRY: {
                return new LegalHolderSwitcher(inflater.inflate(R.layout.item_emp_switch, parent, false), onClickSwitcher);
            }
        }
        return new LegalHolderHeader(inflater.inflate(R.layout.item_emp_header, parent, false));
    }

    @Override
    public void onBindViewHolder(LegalHolderBase holder, int position) {
        // Each holder fills itself from its entry through setup.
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

    /**
     * Returns clientId at given position or null
     * @param position position to look at
     * @return clientId or null
     */
    public String getClientId(int position) {

        if (entries == null) {
            return null;
        }

        // The position must lie within entries, since get throws otherwise; header and switcher
        // rows give null, which the swipe handler treats as nothing to delete.
        LegalEntryBase item = entries.get(position);
        if (item.getViewType() == EntryTypes.ITEM_ENTRY) {
            return ((LegalEntryItem) item).mmEmployee.client_id;
        }
        return null;
    }

    /**
     * Updates adapter with new entries, notifies changed rows and removes deleted rows
     * @param processedList new list of entries
     */
    public void clientsDeleted(List<Integer> removedPositions, List<Integer> changedPositions, List<LegalEntryBase> processedList) {

        //replace data with new list
        if (processedList != null) {
            // The new list is in place before any notification, so changed rows rebind against
            // processedList.
            entries.clear();
            entries.addAll(processedList);
        }

        //notify changed positions, remove deleted range
        if( entries != null && removedPositions != null ) {
            // changedPositions must be non-null whenever removedPositions is.
            for (Integer i : changedPositions) {
                notifyItemChanged(i);
            }
            // The first value of removedPositions is the start of the removed range and its size is
            // the row count. For example, [3, 4, 5] removes three rows starting at 3. An empty
            // list throws here.
            notifyItemRangeRemoved(removedPositions.get(0), removedPositions.size());
        }

    }

}
