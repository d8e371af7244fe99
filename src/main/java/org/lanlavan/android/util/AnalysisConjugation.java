/*
 * Returns the analysis string resource that matches a count's plural form, as chosen by
 * BaseConjugationPattern.
 */
package org.lanlavan.android.util;

import android.content.Context;

import org.lanlavan.android.R;

public class AnalysisConjugation {
	
	public static String conjugate(int cnt, Context context) {
		return context.getString(BaseConjugationPattern.conjugate(cnt, R.string.analis_1, R.string.anallis_2, R.string.analis_3));
	} 	
	
}
