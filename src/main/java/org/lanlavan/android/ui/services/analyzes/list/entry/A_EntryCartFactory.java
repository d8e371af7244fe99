/*
 * Turns one cart response into the row list for the cart screen: one cart-item row per analysis,
 * then at most one promo row. A factory is built with createFactory and then asked for rows.
 * getTotal and getDiscount return the cart's strings as given.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.MMCart;
import org.lanlavan.android.net.pojo.MMCartItem;

public class A_EntryCartFactory {

    public MMCart mmCart;
    public int currentTotal = 0;

    public static A_EntryCartFactory createFactory(MMCart mmCart) {
        A_EntryCartFactory factory = new A_EntryCartFactory();
        factory.mmCart = mmCart;
        return factory;
    }

    public String getTotal() {
        return mmCart.total;
    }

    public String getDiscount() {
        return mmCart.discount;
    }

    /**
     * Returns an empty list when the cart or its analysis list is null or empty, so a promo row
     * never appears without items. Every item row gets the given edit flag and starts unchecked.
     */
    public List<A_EntryBase> createEntries(boolean editMode) {

        List<A_EntryBase> result = new ArrayList<>();

        if (mmCart == null) {
            return result;
        }

        if (mmCart.analysis == null || mmCart.analysis.isEmpty()) {
            return result;
        }

        for (MMCartItem mmCartItem : mmCart.analysis) {
            result.add(new A_EntryCartItem(mmCartItem, editMode, false));
        }
        if (!result.isEmpty()) {
            if (editMode) {
                // in edit mode the promo entry is shown only when a promo code is applied
                if (mmCart.gift_code == null || mmCart.gift_code.isEmpty() || mmCart.discount == null || mmCart.discount.isEmpty()) {
                } else {
                    result.add(new A_EntryCartPromo(true, mmCart.discount, mmCart.gift_code, editMode, false));
                }
            } else {
                // Outside edit mode a promo row is always added. It is disabled with amount "0"
                // and an empty code when gift_code or discount is null or empty; otherwise it is
                // enabled with both values.
                if (mmCart.gift_code == null || mmCart.gift_code.isEmpty() || mmCart.discount == null || mmCart.discount.isEmpty()) {
                    result.add(new A_EntryCartPromo(false, "0", "", editMode, false));
                } else {
                    result.add(new A_EntryCartPromo(true, mmCart.discount, mmCart.gift_code, editMode, false));
                }
            }
        }
        return result;
    }
}
