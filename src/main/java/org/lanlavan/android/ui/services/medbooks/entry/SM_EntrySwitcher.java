/*
 * Two-option toggle row. isLeft marks the left label as selected, and isNewSwitch is true for the
 * new/prolong toggle and false for the food/industry one.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

public class SM_EntrySwitcher extends SM_EntryBase {

	public String left;
	public String right;
	public boolean isLeft;
	public boolean isNewSwitch;

	public SM_EntrySwitcher(String left, String right, boolean isLeft, boolean isNewSwitch) {
		this.left = left;
		this.right = right;
		this.isLeft = isLeft;
		this.isNewSwitch = isNewSwitch;
	}

	@Override public int getViewType() {
		return SM_Types.TYPE_SWITCHER;
	}

}
