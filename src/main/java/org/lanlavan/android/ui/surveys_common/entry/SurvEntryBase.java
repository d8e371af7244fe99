/*
 * Base type for list rows; each subclass reports its row layout.
 */
package org.lanlavan.android.ui.surveys_common.entry;

public abstract class SurvEntryBase {
    public boolean isNew = true;
    public abstract int getViewType();
}
