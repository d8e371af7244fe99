/*
 * Two string values naming an analysis kind: a complex or a single analysis.
 */
package org.lanlavan.android.ui.services.analyzes;

public class AnalysisTypes {

    public static final String TYPE_COMPLEX = "complex";
    public static final String TYPE_ANALYSIS = "analysis";
}
