/*
 * Reads a tablet width threshold from an integer resource and a density bucket from the display
 * metrics, stores both in static fields, and answers device-type queries from them. Callers must
 * run init with a context before using the getters. Until then both fields stay zero, which reads
 * as a phone with LDPI density.
 */
package org.lanlavan.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

import org.lanlavan.android.R;

/**
 * Class for handling Android constant value for application.
 * 
 */
public class EnvUtils {
	
	public static final int LDPI = 0;
	public static final int MDPI = 1;
	public static final int HDPI = 2;
	public static final int XHDPI = 3;
	public static final int XXHDPI = 4;
	public static final int XXXHDPI = 5;
	
	
	/**
	 * Holds the resource integer itself, not a boolean; the getters compare it against 600 and
	 * 720.
	 */
	private static int isTablet;
	private static int density;
	

	public static void init(Context appContext) {
		isTablet = appContext.getResources().getInteger(R.integer.isTablet);
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		int cur_density = metrics.densityDpi ;
		switch  (cur_density){
        case DisplayMetrics.DENSITY_LOW:
            density = LDPI;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            density = MDPI;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            density = HDPI;
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            density = XHDPI;
            break;
        case DisplayMetrics.DENSITY_XXHIGH:
            density = XXHDPI;
            break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            density = XXXHDPI;
            break;
        // Any density outside the six listed buckets falls back to MDPI.
        default:
            density = MDPI;
            break;
    }
	}
	
	public static boolean isTablet() {
		return isTablet >= 600;
	}
	
	public static boolean is10Tablet() {
		return isTablet >= 720;
	}
	
	
	public static boolean is7InchTablet() {
		return isTablet == 600;
	}
	
	public static boolean is10InchTablet() {
		return isTablet >= 720;
	}
	
	public static String getDeviceType() {
		return isTablet >= 600 ? "tablet" : "phone";
	}
	
	public static int getDensity() {
		return density;
	}
}
