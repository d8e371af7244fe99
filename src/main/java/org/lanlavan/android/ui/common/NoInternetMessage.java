package org.lanlavan.android.ui.common;

import android.app.Activity;
import android.app.AlertDialog;

public class NoInternetMessage {

    /**
     * A null or finishing activity shows nothing.
     */
    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Нет подключения к интернету. Проверьте соединение и попробуйте ещё раз.")
                .setPositiveButton("OK", null)
                .show();
    }
}
