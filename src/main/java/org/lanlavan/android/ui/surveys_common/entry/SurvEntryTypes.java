/*
 * View-type codes returned by getViewType; the values must stay distinct.
 */
package org.lanlavan.android.ui.surveys_common.entry;

public class SurvEntryTypes {
    public static final int HEADER = 0;
    public static final int SURVEY = 1;
    public static final int LASTQ_HEADER = 2;
    public static final int LASTQ_ITEM = 3;
}
