/*
 * Row entry wrapping one cart item. editMode makes the selection mark visible, and check picks its
 * checked or unchecked image.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

import org.lanlavan.android.net.pojo.MMCartItem;

public class A_EntryCartItem extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_CART_ITEM;
    }

    public MMCartItem mmCartItem;
    public boolean editMode = false;
    public boolean check = false;

    /**
     * The one-argument form leaves both flags false.
     */
    public A_EntryCartItem(MMCartItem mmCartItem) {
        this.mmCartItem = mmCartItem;
    }

    public A_EntryCartItem(MMCartItem mmCartItem, boolean editMode, boolean check) {
        this.mmCartItem = mmCartItem;
        this.editMode = editMode;
        this.check = check;
    }
}
