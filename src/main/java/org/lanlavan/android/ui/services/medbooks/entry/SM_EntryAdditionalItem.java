/*
 * Optional price row with a tick state. The factory reads check to decide whether the item's price
 * counts toward the total, and it flips check in place on the public field.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

import org.lanlavan.android.net.response.LMKPriceResponseItem;

public class SM_EntryAdditionalItem extends SM_EntryBase {

	public boolean check;
	public LMKPriceResponseItem item;

	public SM_EntryAdditionalItem(LMKPriceResponseItem item, boolean check) {
		this.item = item;
		this.check = check;
	}

	public SM_EntryAdditionalItem(LMKPriceResponseItem item) {
		this.item = item;
		this.check = false;
	}

	@Override public int getViewType() {
		return SM_Types.TYPE_ADDITIONAL;
	}

}
