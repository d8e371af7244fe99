/*
 * Heading row holding one string already resolved by the factory.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

public class SM_EntryText extends SM_EntryBase {

	public String text;

	public SM_EntryText(String text) {
		this.text = text;
	}

	@Override public int getViewType() {
		return SM_Types.TYPE_TEXT;
	}

}
