/*
 * Returns the month-count string resource that matches a count's plural form, as chosen by
 * BaseConjugationPattern.
 */
package org.lanlavan.android.util;

import android.content.Context;

import org.lanlavan.android.R;

public class MonthConjugation {
	
	public static String conjugate(int cnt, Context context) {
		return context.getString(BaseConjugationPattern.conjugate(cnt, R.string.test_month_cnt, R.string.test_month_cnt_genitive, R.string.test_months_cnt_genitive));
	} 	
	
}
