/*
 * Chooses one of three resource ids from the last two digits of a count, ignoring its sign.
 */
package org.lanlavan.android.util;

public class BaseConjugationPattern {
	
	public static int conjugate(int cnt, int one, int few, int many) {
		cnt = Math.abs(cnt);
		if ((cnt > 10 && cnt < 20)) {
			return many;
		}
		// Drops the hundreds and recurses, so 112 becomes 12 and returns many.
		if (String.valueOf(cnt).length() >= 3) {
			int hundreads = cnt / 100;
			cnt -= hundreads * 100;
			return conjugate(cnt, one, few, many);
		}
		int lastDigit = cnt % 10;
		switch (lastDigit) {
		case 1:
			return one;
		case 2:
		case 3:
		case 4:
			return few;
		default:
			return many;
		}
	}
	
}
