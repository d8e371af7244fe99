/*
 * Closing row of the list. Its text and price start empty, and the factory fills them with the
 * running total after each rebuild or tick.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

public class SM_EntryButton extends SM_EntryBase {

	public String text;
	public int price;

	public SM_EntryButton() {

	}

	public SM_EntryButton(String text, int price) {
		this.text = text;
		this.price = price;
	}

	@Override public int getViewType() {
		return SM_Types.TYPE_BUTTON;
	}

}
