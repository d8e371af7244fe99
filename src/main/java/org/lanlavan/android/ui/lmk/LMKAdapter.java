/*
 * Renders a list of PSEntryBase rows in a RecyclerView, picking a holder class and layout from
 * each entry's view type. The adapter keeps its own list: updateData copies the given entries in
 * and redraws, and clearData empties it. getItemViewType reads each entry's type, RecyclerView
 * passes that value to onCreateViewHolder to build the matching holder, and onBindViewHolder hands
 * the entry to that holder through setup. The click callbacks given to the constructor go only to
 * the holders whose rows offer download, share or sub-item actions.
 */
package org.lanlavan.android.ui.lmk;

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

public class LMKAdapter extends RecyclerView.Adapter<PSHolderBase> {
    /**
     * Built once from the activity in the constructor and reused to inflate every row.
     */
    private LayoutInflater inflater;
    /**
     * The adapter's own list is never replaced, only cleared and refilled, so later changes to the
     * caller's list do not reach it.
     */
    private List<PSEntryBase> entries = new ArrayList<>();
    private OnClickStringString onClickDownload;
    private OnClickMMSurveyGroupItem onClickSub;
    private OnClickStringString onClickShare;
    private Activity activity;

    public LMKAdapter(Activity activity, OnClickStringString onClickDownload, OnClickMMSurveyGroupItem onClickSub, OnClickStringString onClickShare) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.onClickDownload = onClickDownload;
        this.onClickSub = onClickSub;
        this.onClickShare = onClickShare;
        // Tells RecyclerView to use getItemId as each row's id.
        setHasStableIds(true);
    }

    /**
     * A null list is ignored and the current rows stay shown; any other list, including an empty
     * one, replaces every row and triggers a full redraw.
     */
    public void updateData(List<PSEntryBase> entries) {
        if(entries != null){
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        entries.clear();
        notifyDataSetChanged();
    }

    /**
     * Holders for the custom and profile headers and for the download survey type get both the
     * download and share callbacks, and the sub-items survey type gets only onClickSub; the
     * remaining types get no callback.
     */
    @Override
    public PSHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PSEntryTypes.HEADER_LMK: {
                return new PSHolderHeaderLMK(activity, inflater.inflate(R.layout.item_ps_header_lmk, parent, false));
            }
            case PSEntryTypes.HEADER_PROF: {
                return new PSHolderHeaderProf(activity, inflater.inflate(R.layout.item_ps_header_prof, parent, false), onClickDownload, onClickShare);
            }
            case PSEntryTypes.HEADER_CUSTOM: {
                return new PSHolderHeaderCustom(activity, inflater.inflate(R.layout.item_ps_header_custom, parent, false), onClickDownload, onClickShare);
            }
            case PSEntryTypes.LABEL: {
                return new PSHolderLabel(activity, inflater.inflate(R.layout.item_ps_label, parent, false));
            }
            // All four survey types inflate the same two-button layout, so the holder class alone
            // decides how the row behaves.
            case PSEntryTypes.SURVEY_TYPE0_NO_ACTION: {
                return new PSHolderSurveyType0NoAction(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false));
            }
            case PSEntryTypes.SURVEY_TYPE1_PROCESSING: {
                return new PSHolderSurveyType1Processing(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false));
            }
            case PSEntryTypes.SURVEY_TYPE2_DOWNLOAD: {
                return new PSHolderSurveyType2Download(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false), onClickDownload, onClickShare);
            }
            case PSEntryTypes.SURVEY_TYPE3_SUBITEMS: {
                return new PSHolderSurveyType3SubItems(activity, inflater.inflate(R.layout.item_ps_survey_two_buttons, parent, false), onClickSub);
            }
        }
        // Any view type not listed above gets a PSHolderFake on the label layout, so this method
        // never returns null.
        return new PSHolderFake(activity, inflater.inflate(R.layout.item_ps_label, parent, false));
    }

    @Override
    public void onBindViewHolder(PSHolderBase holder, int position) {
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * The value returned here is the viewType that onCreateViewHolder receives, so an entry type
     * without a case there is shown with PSHolderFake.
     */
    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getViewType();
    }

    /**
     * The position itself serves as the id, so ids run from 0 to getItemCount() - 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
