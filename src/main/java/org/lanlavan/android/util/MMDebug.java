/*
 * Constant logging switches; all three flags evaluate to true.
 */
package org.lanlavan.android.util;

public class MMDebug {
	
	public static final boolean LOG = true;
	
	public static final boolean LOGCOMMON = LOG || true;

	public static final boolean LOGMODEL = LOG || true;

}
