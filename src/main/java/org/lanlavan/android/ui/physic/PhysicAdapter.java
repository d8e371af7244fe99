/*
 * Adapter for a RecyclerView that shows a flat list of PhysicBaseEntity rows, each naming its row
 * kind through getViewType. onCreateViewHolder maps that kind to a holder class and layout and
 * hands the holder the matching click callback given to the constructor. onBindViewHolder then
 * lets the holder fill itself from the entry at that position. updateData and clearData replace
 * the whole list and redraw every row.
 */
package org.lanlavan.android.ui.physic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickBoolean;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyType;
import org.lanlavan.android.ui.onclicks.OnClickUserHistoryItem;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.physic.entry.PhysicBaseEntity;
import org.lanlavan.android.ui.physic.entry.PhysicEntryTypes;
import org.lanlavan.android.ui.physic.holder.PhysicBaseHolder;
import org.lanlavan.android.ui.physic.holder.PhysicDateHolder;
import org.lanlavan.android.ui.physic.holder.PhysicEmptyHolder;
import org.lanlavan.android.ui.physic.holder.PhysicMoreHolder;
import org.lanlavan.android.ui.physic.holder.PhysicServiceHolder;
import org.lanlavan.android.ui.physic.holder.PhysicSurveyHolder;
import org.lanlavan.android.ui.physic.holder.PhysicSwitcherHolder;
import org.lanlavan.android.ui.physic.holder.PhysicTopHolder;

public class PhysicAdapter extends RecyclerView.Adapter<PhysicBaseHolder> {

    public static final int VIEW_TYPE_SERVICES = 0x0;
    public static final int VIEW_TYPE_SURVEYS = 0x1;


    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The adapter owns this list: updateData copies the caller's items into it, so later changes
     * to the caller's list don't show until the next updateData.
     */
    private List<PhysicBaseEntity> entries = new ArrayList<>();

    private int listView = VIEW_TYPE_SERVICES;
    private boolean isOldCollapsed = true;

    private OnClickInt onClickSwitcher;
    private OnClickBoolean onClickMore;
    private OnClickUserHistoryItem onClickService;
    private OnSimpleClick onLMKClick, onProfClick;
    private OnClickMMSurveyType onClickMMSurveyType;

    public PhysicAdapter(
            Activity activity,
            OnClickInt onClickSwitcher,
            OnClickBoolean onClickMore,
            OnClickUserHistoryItem onClickService,
            OnSimpleClick onLMKClick,
            OnSimpleClick onProfClick,
            OnClickMMSurveyType onClickMMSurveyType
            ) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        // With stable ids on, getItemId returns the position, so an id belongs to a slot, not to
        // an entry: after updateData the row at position 2 keeps id 2 whatever entry now fills it.
        setHasStableIds(true);
        this.onClickSwitcher = onClickSwitcher;
        this.onClickMore = onClickMore;
        this.onClickService = onClickService;
        this.onLMKClick = onLMKClick;
        this.onProfClick = onProfClick;
        this.onClickMMSurveyType = onClickMMSurveyType;
    }


    /**
     * A null list is ignored and the current rows stay; an empty list clears them.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void updateData(List<PhysicBaseEntity> updateEntries) {
        if (updateEntries != null) {
            this.entries.clear();
            this.entries.addAll(updateEntries);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        this.entries.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhysicBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhysicBaseHolder holder;

        // The cases must match the values entries return from getViewType. Any other value gets
        // a "more" row.
        switch (viewType) {
            case PhysicEntryTypes.TOP_ENTRY:
                holder = new PhysicTopHolder(activity, inflater.inflate(R.layout.item_physic_top, parent, false), onLMKClick, onProfClick);
                break;
            case PhysicEntryTypes.SWITCHER_ENTRY:
                holder = new PhysicSwitcherHolder(activity, inflater.inflate(R.layout.item_physic_switcher, parent, false), onClickSwitcher);
                break;
            case PhysicEntryTypes.DATE_ENTRY:
                holder = new PhysicDateHolder(activity, inflater.inflate(R.layout.item_physic_date, parent, false));
                break;
            case PhysicEntryTypes.SERVICE_ENTRY:
                holder = new PhysicServiceHolder(activity, inflater.inflate(R.layout.item_physic_service, parent, false), onClickService);
                break;
            case PhysicEntryTypes.SURVEY_ENTRY:
                holder = new PhysicSurveyHolder(activity, inflater.inflate(R.layout.item_physic_survey, parent, false), onClickMMSurveyType);
                break;
            case PhysicEntryTypes.MORE_ENTRY:
                holder = new PhysicMoreHolder(activity, inflater.inflate(R.layout.item_physic_more, parent, false), onClickMore);
                break;
            // Empty rows reuse the "more" layout, but through a holder that gets no click
            // callback.
            case PhysicEntryTypes.EMPTY_ENTRY:
                holder = new PhysicEmptyHolder(activity, inflater.inflate(R.layout.item_physic_more, parent, false));
                break;
            default:
                holder = new PhysicMoreHolder(activity, inflater.inflate(R.layout.item_physic_more, parent, false), onClickMore);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull PhysicBaseHolder holder, int position) {
        // The holder receives the base entity type; it was created for this entry's view type, so
        // the two match.
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Links each position to a holder class through the switch in onCreateViewHolder.
        // RecyclerView reuses a holder only for rows with the same view type.
        return entries.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
