/*
 * Shows short toast messages from plain text or from a string resource id, which is resolved to
 * text first.
 */
package org.lanlavan.android.util;

import android.content.Context;
import android.widget.Toast;

public class MMToast {
	
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void show(Context context, int stringId) {
		show(context, context.getString(stringId));
	}
}
