/*
 * View-type codes returned by getViewType; the factory checks against them before casting a row to
 * its concrete class.
 */
package org.lanlavan.android.ui.services.medbooks.entry;

public class SM_Types {

	public static final int TYPE_DISCOUNT = 0;
	public static final int TYPE_SWITCHER = 1;
	public static final int TYPE_TEXT = 2;
	public static final int TYPE_REQUIRED = 3;
	public static final int TYPE_ADDITIONAL = 4;
	public static final int TYPE_BUTTON = 5;

}
