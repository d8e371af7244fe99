package org.lanlavan.android.net.response;

import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;

/**
 * Reuses every AnAnalysis field unchanged, giving a single analysis reply its own type.
 */
public class OneAnalysisResponse extends AnAnalysis {
}
