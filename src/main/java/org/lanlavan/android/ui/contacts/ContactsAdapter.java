/*
 * Feeds the contacts list into a RecyclerView. It keeps its own copy of the entries and asks each
 * entry for its view type. It then creates a header or med-center holder for that type and hands
 * the entry to the holder's setup method. Med-center holders also get the click callback passed to
 * the constructor.
 */
package org.lanlavan.android.ui.contacts;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.contact.MedCenter;
import org.lanlavan.android.ui.contacts.entry.C_Entry_Base;
import org.lanlavan.android.ui.contacts.entry.C_Entry_Types;
import org.lanlavan.android.ui.contacts.holder.C_Holder_Base;
import org.lanlavan.android.ui.contacts.holder.C_Holder_Center;
import org.lanlavan.android.ui.contacts.holder.C_Holder_Header;
import org.lanlavan.android.ui.onclicks.OnClick1;

public class ContactsAdapter extends RecyclerView.Adapter<C_Holder_Base> {
    private LayoutInflater inflater;
    private List<C_Entry_Base> entries = new ArrayList<>();
    private OnClick1<MedCenter> onMedCenterClick;

    public ContactsAdapter(Activity activity, OnClick1<MedCenter> onMedCenterClick) {
        inflater = LayoutInflater.from(activity);
        setHasStableIds(true);
        this.onMedCenterClick = onMedCenterClick;
    }

    /**
     * Copies the given entries into the adapter's own list and redraws every row. A null argument
     * leaves the current rows as they are, while an empty list clears them.
     */
    public void showData(List<C_Entry_Base> entries) {
        if (entries != null) {
            this.entries.clear();
            this.entries.addAll(entries);

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public C_Holder_Base onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the two known codes falls back to a header holder, so an
        // unexpected entry still gets a view.
        switch (viewType) {
            case C_Entry_Types.TYPE_HEADER:
                return new C_Holder_Header(inflater.inflate(R.layout.item_a_header, parent, false));
            case C_Entry_Types.TYPE_CENTER:
                return new C_Holder_Center(inflater.inflate(R.layout.item_c_medcenter, parent, false), onMedCenterClick);

            default:
                return new C_Holder_Header(inflater.inflate(R.layout.item_a_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull C_Holder_Base holder, int position) {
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
        // The id is simply the row position: the third row reports 2.
        return position;
    }
}
