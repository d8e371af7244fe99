/*
 * Returns the time between two dates in a given unit, negative when end precedes start, with
 * fractions truncated.
 */
package org.lanlavan.android.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MMUtils {
	
	public static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
	    long timeDiff = endDate.getTime() - startDate.getTime();
	    return unit.convert(timeDiff,TimeUnit.MILLISECONDS);
	}

}
