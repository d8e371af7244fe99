/*
 * Adapter for the search screen's list, which shows either survey rows or a recent-query history,
 * depending on what the activity last handed it. The activity passes in its click callbacks once,
 * and the adapter gives each holder the ones it needs when the holder is created. updateData or
 * clearData replaces the backing list. Each entry's own view type picks which holder and layout
 * onCreateViewHolder builds, and onBindViewHolder then hands the entry to that holder's setup.
 */
package org.lanlavan.android.ui.physic.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryTypes;
import org.lanlavan.android.ui.surveys_common.holder.SurvBaseHolder;
import org.lanlavan.android.ui.surveys_common.holder.SurvItemHolder;
import org.lanlavan.android.ui.surveys_common.holder.SurvLastQHeaderHolder;
import org.lanlavan.android.ui.surveys_common.holder.SurvLastQHeaderItemHolder;

public class SearchAdapter extends RecyclerView.Adapter<SurvBaseHolder> {
    private OnClickInt onClickItem;
    private Activity activity;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;
    private OnClickMMSurveyGroupItem onClickSub;
    private OnClickString onClickLastQ;
    /**
     * Backing list owned by the adapter; updateData copies entries into it rather than keeping the
     * caller's list, so later changes to the caller's list do not reach the adapter.
     */
    private List<SurvEntryBase> entries = new ArrayList<>();
    private LayoutInflater inflater;

    public SearchAdapter(
            Activity activity,
            OnClickStringString onClickDownload,
            OnClickStringString onClickShare,
            OnClickMMSurveyGroupItem onClickSub,
            OnClickInt onClickItem,
            OnClickString onClickLastQ
    ) {
        super();
        this.activity = activity;
        // One inflater built from the activity is reused for every holder layout.
        this.inflater = LayoutInflater.from(activity);
        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
        this.onClickSub = onClickSub;
        this.onClickItem = onClickItem;
        this.onClickSub = onClickSub;
        this.onClickLastQ = onClickLastQ;
        // Stable ids make RecyclerView match rows by getItemId, which here is simply the row
        // index.
        setHasStableIds(true);
    }

    /**
     * A null list is ignored and leaves the current rows in place; otherwise the rows are replaced
     * wholesale and the whole list is redrawn.
     */
    public void updateData(List<SurvEntryBase> data) {
        if (data != null) {
            entries.clear();
            entries.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and redraws, leaving no rows on screen.
     */
    public void clearData() {
        entries.clear();
        notifyDataSetChanged();
    }


    @Override
    public SurvBaseHolder onCreateViewHolder(ViewGroup parent, int type) {
        // 1: survey item, 2: last queries header, 3: last query item
        switch (type) {
            case SurvEntryTypes.SURVEY:
                return new SurvItemHolder(
                        this.activity,
                        inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false),
                        onClickItem,
                        onClickDownload,
                        onClickShare,
                        onClickSub
                );
            case SurvEntryTypes.LASTQ_HEADER:
                return new SurvLastQHeaderHolder(
                        inflater.inflate(R.layout.item_ps_lastq_label, parent, false)
                );
            case SurvEntryTypes.LASTQ_ITEM:
                return new SurvLastQHeaderItemHolder(
                        inflater.inflate(R.layout.item_ps_lastq_item, parent, false),
                        onClickLastQ
                );
            // Any view type not matched above falls back to the survey row layout with the same
            // callbacks, so an entry of an unexpected type still gets a holder.
            default:
                return new SurvItemHolder(
                        this.activity,
                        inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false),
                        onClickItem,
                        onClickDownload,
                        onClickShare,
                        onClickSub
                );
        }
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
        // The type comes from the entry itself, so it must be one of the SurvEntryTypes values to
        // get a specific layout; for example, an entry reporting LASTQ_ITEM gets the query-item
        // layout and the onClickLastQ callback.
        return entries.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; for example, the third row has id 2.
        return position;
    }
}
