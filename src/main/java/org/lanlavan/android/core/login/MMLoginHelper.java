/*
 * Returns fixed values whatever context is passed: never logged in, no token and login type 0.
 */
package org.lanlavan.android.core.login;

import android.content.Context;

public class MMLoginHelper {

    public static boolean isLoggined() {
        return false;
    }

    public static String getToken(Context context) {
        return null;
    }

    public static int getLoginType(Context context) {
        return 0;
    }
}
