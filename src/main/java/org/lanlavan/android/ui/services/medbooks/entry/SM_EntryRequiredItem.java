/*
 * Price row that belongs to the chosen book type. The factory always adds its price to the total,
 * so it has no tick state.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

import org.lanlavan.android.net.response.LMKPriceResponseItem;

public class SM_EntryRequiredItem extends SM_EntryBase {

	public LMKPriceResponseItem item;

	public SM_EntryRequiredItem(LMKPriceResponseItem item) {
		this.item = item;
	}

	@Override public int getViewType() {
		return SM_Types.TYPE_REQUIRED;
	}

}
