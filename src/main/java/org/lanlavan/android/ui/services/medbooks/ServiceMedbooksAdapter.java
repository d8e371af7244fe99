/*
 * Backs the medical books service list. Each entry reports one of the SM_Types values, and
 * onCreateViewHolder maps it to a holder and layout, handing each holder only the callbacks it
 * uses. The switcher rows get four toggles, the item rows get a selection callback with an int and
 * a boolean, and the button row gets an int callback. Unknown types fall back to the plain text
 * layout. There are two refresh paths: showData replaces the list and redraws every row, while
 * updateData replaces the list but refreshes only the positions the caller names.
 */
package org.lanlavan.android.ui.services.medbooks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickIntBoolean;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryBase;
import org.lanlavan.android.ui.services.medbooks.entry.SM_Types;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderAdditionalItem;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderBase;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderButton;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderDiscount;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderRequiretItem;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderSwitcher;
import org.lanlavan.android.ui.services.medbooks.holder.SM_HolderText;

public class ServiceMedbooksAdapter extends RecyclerView.Adapter<SM_HolderBase> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<SM_EntryBase> entries = new ArrayList();
    private OnSimpleClick onCheckNewTypeNew;
    private OnSimpleClick onCheckNewTypeProlong;
    private OnSimpleClick onCheckFoodTypeFood;
    private OnSimpleClick onCheckFoodTypeIndustry;
    private OnClickIntBoolean onItemSelected;
    private OnClickInt onButtonPressed;

    public ServiceMedbooksAdapter(Activity activity, OnSimpleClick onCheckNewTypeNew, OnSimpleClick onCheckNewTypeProlong, OnSimpleClick onCheckFoodTypeFood, OnSimpleClick onCheckFoodTypeIndustry, OnClickIntBoolean onItemSelected, OnClickInt onButtonPressed) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.onCheckNewTypeNew = onCheckNewTypeNew;
        this.onCheckNewTypeProlong = onCheckNewTypeProlong;
        this.onCheckFoodTypeFood = onCheckFoodTypeFood;
        this.onCheckFoodTypeIndustry = onCheckFoodTypeIndustry;
        this.onItemSelected = onItemSelected;
        this.onButtonPressed = onButtonPressed;
        setHasStableIds(true);
    }

    public void showData(List<SM_EntryBase> newData) {
        if (newData != null) {
            entries.clear();
            entries.addAll(newData);

            notifyDataSetChanged();
        }
    }

    /**
     * The list is swapped as a whole, but only positions in changedEntries are rebound. A row
     * whose data changed but is not listed keeps showing old content until it is rebound for
     * another reason. No inserts or removals are reported, so newData must keep the old size.
     * changedEntries must be non-null whenever newData is non-null, because the loop reads it
     * directly. Example: for a new list of six entries with changedEntries [0, 3], only rows 0 and
     * 3 are rebound.
     */
    public void updateData(List<SM_EntryBase> newData, List<Integer> changedEntries) {
        if (newData != null) {
            entries.clear();
            entries.addAll(newData);

            for (Integer i : changedEntries) {
                notifyItemChanged(i);
            }
        }
    }

    public void clearData() {
        entries.clear();

        notifyDataSetChanged();
    }

    @Override
    public SM_HolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        SM_HolderBase holder;
        switch (viewType) {
            case SM_Types.TYPE_SWITCHER:
                View viewSwitcher = inflater.inflate(R.layout.item_sm_switcher, parent, false);
                // The switcher holder gets all four OnSimpleClick callbacks, the two for the new
                // or renewal choice and the two for the food or industry choice.
                holder = new SM_HolderSwitcher(activity, viewSwitcher, onCheckNewTypeNew, onCheckNewTypeProlong, onCheckFoodTypeFood, onCheckFoodTypeIndustry);
                break;
            case SM_Types.TYPE_TEXT:
                View viewText = inflater.inflate(R.layout.item_sm_text, parent, false);
                holder = new SM_HolderText(activity, viewText);
                break;
            case SM_Types.TYPE_BUTTON:
                View viewButton = inflater.inflate(R.layout.item_sm_button, parent, false);
                holder = new SM_HolderButton(activity, viewButton, onButtonPressed);
                break;
            case SM_Types.TYPE_DISCOUNT:
                View viewDiscount = inflater.inflate(R.layout.item_sm_discount, parent, false);
                holder = new SM_HolderDiscount(activity, viewDiscount);
                break;
            // Required and additional items share the item_sm_item layout and the onItemSelected
            // callback; only the holder class differs.
            case SM_Types.TYPE_REQUIRED:
                View viewConditionsRequiredFields = inflater.inflate(R.layout.item_sm_item, parent, false);
                holder = new SM_HolderRequiretItem(activity, viewConditionsRequiredFields, onItemSelected);
                break;
            case SM_Types.TYPE_ADDITIONAL:
                View viewConditionsNotRequiredFields = inflater.inflate(R.layout.item_sm_item, parent, false);
                holder = new SM_HolderAdditionalItem(activity, viewConditionsNotRequiredFields, onItemSelected);
                break;
            // Any type not listed above is shown as a text row rather than failing.
            default:
                View viewOther = inflater.inflate(R.layout.item_sm_text, parent, false);
                holder = new SM_HolderText(activity, viewOther);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final SM_HolderBase holder, final int position) {
        // The holder was created for this entry's own view type, so its setup receives the entry
        // kind it expects.
        final SM_EntryBase entry = entries.get(position);
        holder.setup(entry);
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
