/*
 * Shows service entries in a RecyclerView. It picks a holder class for each entry's view type and
 * passes each holder the download, share or sub-item callbacks it needs. The fragment creates the
 * adapter with those callbacks, then replaces the whole list through updateData or empties it
 * through clearData. Each change triggers a full rebind through notifyDataSetChanged.
 */
package org.lanlavan.android.ui.physic.service;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.entry.PSEntryBase;
import org.lanlavan.android.ui.services_common.entry.PSEntryTypes;
import org.lanlavan.android.ui.services_common.holder.PSHolderBase;
import org.lanlavan.android.ui.services_common.holder.PSHolderFake;
import org.lanlavan.android.ui.services_common.holder.PSHolderHeaderCustom;
import org.lanlavan.android.ui.services_common.holder.PSHolderHeaderLMK;
import org.lanlavan.android.ui.services_common.holder.PSHolderHeaderProf;
import org.lanlavan.android.ui.services_common.holder.PSHolderLabel;
import org.lanlavan.android.ui.services_common.holder.PSHolderSurveyType0NoAction;
import org.lanlavan.android.ui.services_common.holder.PSHolderSurveyType1Processing;
import org.lanlavan.android.ui.services_common.holder.PSHolderSurveyType2Download;
import org.lanlavan.android.ui.services_common.holder.PSHolderSurveyType3SubItems;

/**
 * Адаптер для списка услуг
 */
public class PhysicServiceAdapter extends RecyclerView.Adapter<PSHolderBase> {

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * This is the adapter's own list of rows. updateData copies entries into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<PSEntryBase> entries = new ArrayList<>();
    private OnClickStringString onClickDownload;
    private OnClickMMSurveyGroupItem onClickSub;
    private OnClickStringString onClickShare;

    public PhysicServiceAdapter(Activity activity,
                                OnClickStringString onClickDownload,
                                OnClickMMSurveyGroupItem onClickSub,
                                OnClickStringString onClickShare) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
        this.onClickSub = onClickSub;

        // Stable ids are turned on, but getItemId returns the position, so an id follows the row
        // slot rather than the entry in it.
        setHasStableIds(true);
    }

    public void updateData(List<PSEntryBase> entries) {
        // A null list is ignored and the current rows stay on screen. An empty list clears the
        // rows.
        if(entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public PSHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType read from the entry. The four survey types share
        // one two-button layout and differ only in holder class and callbacks. For example,
        // SURVEY_TYPE2_DOWNLOAD gets the download and share callbacks, while SURVEY_TYPE3_SUBITEMS
        // gets only the sub-item callback.
        switch (viewType) {
            case PSEntryTypes.HEADER_LMK:
                return new PSHolderHeaderLMK(activity, inflater.inflate(R.layout.item_ps_header_lmk, parent, false));
            case PSEntryTypes.HEADER_PROF:
                return new PSHolderHeaderProf(activity, inflater.inflate(R.layout.item_ps_header_prof, parent, false), onClickDownload, onClickShare);
            case PSEntryTypes.HEADER_CUSTOM:
                return new PSHolderHeaderCustom(activity, inflater.inflate(R.layout.item_ps_header_custom, parent, false), onClickDownload, onClickShare);
            case PSEntryTypes.LABEL:
                return new PSHolderLabel(activity, inflater.inflate(R.layout.item_ps_label, parent, false));
            case PSEntryTypes.SURVEY_TYPE0_NO_ACTION:
                return new PSHolderSurveyType0NoAction(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false));
            case PSEntryTypes.SURVEY_TYPE1_PROCESSING:
                return new PSHolderSurveyType1Processing(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false));
            case PSEntryTypes.SURVEY_TYPE2_DOWNLOAD:
                return new PSHolderSurveyType2Download(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false), onClickDownload, onClickShare);
            case PSEntryTypes.SURVEY_TYPE3_SUBITEMS:
                return new PSHolderSurveyType3SubItems(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false), onClickSub);
            // An unknown view type still gets a holder, a PSHolderFake on the label layout, so an
            // unexpected entry does not stop the list from rendering.
            default:
                return new PSHolderFake(activity, inflater.inflate(R.layout.item_ps_label, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(PSHolderBase holder, int position) {
        // The holder fills itself from the entry at this position. Its class was chosen from the
        // same entry's view type.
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
