/*
 * Feeds a RecyclerView with a flat list of survey entries, where each entry's view type chooses
 * between a header row and a survey row. The adapter keeps its own list and replaces its contents
 * whole on each update. The five click callbacks it receives are passed on to every holder it
 * creates, so row clicks go straight back to the caller. Full refreshes use updateData, while
 * updateDataWithExtra reports a single expand or collapse as finer change events.
 */
package org.lanlavan.android.ui.physic.survey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickIntInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryTypes;
import org.lanlavan.android.ui.surveys_common.holder.SurvBaseHolder;
import org.lanlavan.android.ui.surveys_common.holder.SurvHeaderHolder;
import org.lanlavan.android.ui.surveys_common.holder.SurvItemHolder;

public class PhysicSurveyAdapter extends RecyclerView.Adapter<SurvBaseHolder> {

    private Activity activity;
    private LayoutInflater inflater;

    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;
    private OnClickMMSurveyGroupItem onClickSub;
    private OnClickInt onClickItem;
    private OnClickIntInt onClickHeader;

    /**
     * The adapter's own list: entries from callers are copied in, so later changes to a passed
     * list do not reach the adapter until the next update.
     */
    private List<SurvEntryBase> entries = new ArrayList<>();

    public PhysicSurveyAdapter(Activity activity,
                               OnClickStringString onClickDownload,
                               OnClickStringString onClickShare,
                               OnClickMMSurveyGroupItem onClickSub,
                               OnClickInt onClickItem,
                               OnClickIntInt onClickHeader) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
        this.onClickSub = onClickSub;
        this.onClickItem = onClickItem;
        this.onClickHeader = onClickHeader;

        this.onClickSub = onClickSub;
        setHasStableIds(true);
    }

    public void updateData(List<SurvEntryBase> entries) {
        // A null list is ignored and the current rows stay as they are.
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the row at lastSetPosition and inserts or removes the rows after it. For example,
     * position 3 with range 4 changes row 3 and inserts or removes three rows starting at 4, that
     * is rows 4 to 6.
     */
    public void updateDataWithExtra(List<SurvEntryBase> entries, boolean lastActionWasAdd, int lastSetPosition, int lastSetRange) {
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);

            notifyItemChanged(lastSetPosition);
            if (lastActionWasAdd) {
                notifyItemRangeInserted(lastSetPosition + 1, lastSetRange - 1); //Не забываем, что range включает в себя позицию из set, а notifyItemRangeInserted - нет
            } else {
                notifyItemRangeRemoved(lastSetPosition + 1, lastSetRange - 1); //То же самое
            }
        }
    }

    public void clearData() {
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public SurvBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SurvBaseHolder viewHolder = null;

        // Unknown view types fall back to the same survey row as SURVEY; only headers also get
        // onClickHeader.
        switch (viewType) {
            case SurvEntryTypes.HEADER:
                viewHolder = new SurvHeaderHolder(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons_with_label, parent, false),
                        onClickHeader, onClickItem, onClickDownload, onClickShare, onClickSub);
                break;
            case SurvEntryTypes.SURVEY:
                viewHolder = new SurvItemHolder(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false),
                        onClickItem, onClickDownload, onClickShare, onClickSub);
                break;
            default:
                viewHolder = new SurvItemHolder(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false),
                        onClickItem, onClickDownload, onClickShare, onClickSub);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SurvBaseHolder holder, int position) {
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

    /**
     * The id is the position, so an entry's id changes when rows are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
