package org.lanlavan.android.ui.common;

import android.app.Activity;
import android.app.AlertDialog;

public class NoInternetMessage {

    private static Activity lastActivity;
    private static AlertDialog last;

    /**
     * A null or finishing activity shows nothing, nor does one whose last dialog still shows.
     */
    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing() || activity == lastActivity && last.isShowing()) {
            return;
        }
        lastActivity = activity;
        last = new AlertDialog.Builder(activity)
                .setMessage("Нет подключения к интернету. Проверьте соединение и попробуйте ещё раз.")
                .setPositiveButton("OK", null)
                .show();
    }
}
