/*
 * Checks network connectivity through the system ConnectivityManager: isOnline is the bare test
 * the MMApp interceptor uses, and checkIsOnlineUI adds the no-internet dialog for screens that
 * check before acting.
 */
package org.lanlavan.android.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.lanlavan.android.ui.common.NoInternetMessage;

public class MMNet {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Offline, shows the no-internet message and returns false.
     */
    public static boolean checkIsOnlineUI(Activity activity) {
        if (isOnline(activity)) {
            return true;
        }
        NoInternetMessage.show(activity);
        return false;
    }
}
