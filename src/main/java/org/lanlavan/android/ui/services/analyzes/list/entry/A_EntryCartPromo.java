/*
 * Row entry for the cart's promo-code line. enabled chooses between the prompt to enter a code and
 * the applied code with its discount amount. editMode and check drive the selection mark the same
 * way as on cart items. Constructors that do not take a field leave booleans false and strings
 * null.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

public class A_EntryCartPromo extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_PROMO_CODE;
    }

    public boolean enabled = false;
    public boolean editMode = false;
    public boolean check = false;
    public String promocode;
    public String amount;

    public A_EntryCartPromo(boolean enabled) {
        this.enabled = enabled;
    }
    public A_EntryCartPromo(boolean enabled, String amount) {
        this.enabled = enabled;
        this.amount = amount;
    }
    public A_EntryCartPromo(boolean enabled, String amount, String promocode) {
        this.enabled = enabled;
        this.amount = amount;
        this.promocode = promocode;
    }
    public A_EntryCartPromo(boolean enabled, String amount, String promocode, boolean editMode, boolean check) {
        this.enabled = enabled;
        this.amount = amount;
        this.promocode = promocode;
        this.editMode = editMode;
        this.check = check;
    }
}
