/*
 * Backs the cart RecyclerView with a list of two kinds of entries, cart items and a promo-code
 * row, each bound by its own holder. Tapping an item row flips that item's check flag through the
 * internal onItemClick. The promo row's click goes to the callback passed in, which may call
 * selectPromoCode to flip the promo flag. getSelectedItems and isPromoSelected read those flags
 * back for deletion. showData replaces the whole list, so any selection not carried by the new
 * entries is lost.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMCartItem;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryCartItem;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryCartPromo;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryTypes;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderBase;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderCartItem;
import org.lanlavan.android.ui.services.analyzes.list.holder.A_HolderCartPromo;

public class CartAdapter extends RecyclerView.Adapter<A_HolderBase> {
    private LayoutInflater inflater;
    /**
     * Never reassigned, so the null checks below never fire; showData copies into this list rather
     * than keeping the caller's list.
     */
    private List<A_EntryBase> entries = new ArrayList<>();
    private OnClickInt onItemClick;
    private OnSimpleClick onPromoCodeClick;

    public CartAdapter(Activity activity, OnSimpleClick onPromoCodeClick) {
        inflater = LayoutInflater.from(activity);
        // The stable IDs are just positions (see getItemId), so an ID follows the row slot, not
        // the entry in it.
        setHasStableIds(true);

        this.onPromoCodeClick = onPromoCodeClick;

        onItemClick = new OnClickInt() {
            @Override
            public void onClick(int position) {
                // Ignores positions outside the list, such as a negative one from a holder no
                // longer bound to a row.
                if (entries != null && entries.size() > position && position >= 0) {
                    A_EntryBase entry = entries.get(position);
                    if (entry instanceof A_EntryCartItem) {
                        ((A_EntryCartItem) entry).check = !((A_EntryCartItem) entry).check;
                        // Only this row rebinds, so its holder redraws the new check state.
                        notifyItemChanged(position);
                    }
                }
            }
        };
    }

    /**
     * Flips every promo entry, not only the first; with a single promo row, two calls restore the
     * original state.
     */
    public void selectPromoCode() {
        if (entries != null) {
            for (int position = 0; position < entries.size(); position++) {
                A_EntryBase entry = entries.get(position);
                if (entry instanceof A_EntryCartPromo) {
                    ((A_EntryCartPromo) entry).check = !((A_EntryCartPromo) entry).check;
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Reports the flag of the first promo entry only, and false when the list has no promo entry.
     */
    public boolean isPromoSelected() {
        if (entries != null) {
            for (int position = 0; position < entries.size(); position++) {
                A_EntryBase entry = entries.get(position);
                if (entry instanceof A_EntryCartPromo) {
                    return ((A_EntryCartPromo) entry).check;
                }
            }
        }
        return false;
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears them.
     */
    public void showData(List<A_EntryBase> items) {
        if (items != null) {
            entries.clear();
            entries.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list each time, so the caller's copy is unaffected by later taps or showData
     * calls.
     */
    public List<MMCartItem> getSelectedItems() {
        List<MMCartItem> selectedItems = new ArrayList<>();
        if (entries == null) {
            return selectedItems;
        }
        for (A_EntryBase entry : entries) {
            if (entry instanceof A_EntryCartItem) {
                if (((A_EntryCartItem) entry).check) {
                    selectedItems.add(((A_EntryCartItem) entry).mmCartItem);
                }
            }
        }
        return selectedItems;
    }

    @Override
    public A_HolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 4 is the promo code row, everything else is a cart item
        switch (viewType) {
            case A_EntryTypes.TYPE_CART_ITEM:
                return new A_HolderCartItem(inflater.inflate(R.layout.item_a_cart_item, parent, false), onItemClick);
            case A_EntryTypes.TYPE_PROMO_CODE:
                return new A_HolderCartPromo(inflater.inflate(R.layout.item_a_cart_promo, parent, false), onPromoCodeClick);
        }
        // Any other view type falls back to the cart item layout and holder.
        return new A_HolderCartItem(inflater.inflate(R.layout.item_a_cart_item, parent, false), onItemClick);
    }

    @Override
    public void onBindViewHolder(A_HolderBase holder, int position) {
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
