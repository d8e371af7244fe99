/*
 * Returns the day-count string resource that matches a count's plural form, as chosen by
 * BaseConjugationPattern.
 */
package org.lanlavan.android.util;

import android.content.Context;

import org.lanlavan.android.R;

public class DaysConjugation {
	
	public static String conjugate(int cnt, Context context) {
		return context.getString(BaseConjugationPattern.conjugate(cnt, R.string.test_day_cnt, R.string.test_day_cnt_genitive, R.string.test_days_cnt_genitive));
	} 	
	
}
