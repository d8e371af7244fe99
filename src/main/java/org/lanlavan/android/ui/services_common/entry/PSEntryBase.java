/*
 * Base for list rows; each subclass reports one fixed PSEntryTypes code.
 */
package org.lanlavan.android.ui.services_common.entry;

public abstract class PSEntryBase {

    public abstract int getViewType();

}
