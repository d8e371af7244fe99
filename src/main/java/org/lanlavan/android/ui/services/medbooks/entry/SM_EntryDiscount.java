/*
 * Marker row with no data; only its view type sets it apart.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

public class SM_EntryDiscount extends SM_EntryBase {

	public SM_EntryDiscount() {

	}

	@Override public int getViewType() {
		return SM_Types.TYPE_DISCOUNT;
	}

}
