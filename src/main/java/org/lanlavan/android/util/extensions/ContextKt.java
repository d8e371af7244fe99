package org.lanlavan.android.util.extensions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Context helpers (static methods, called as ContextKt.x(context, ...)).
 */
public class ContextKt {

    private static final String WHATSAPP = "com.whatsapp";
    private static final String TELEGRAM = "org.telegram.messenger";

    /**
     * Starts the installed app with this package name; when it is not installed, opens its page in
     * the store (the store app, else the store's web page).
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens WhatsApp if installed, else Telegram if installed, else the store page of WhatsApp.
     */
    public static void openWhatsappOrTelegram(Context context) {
        if (context.getPackageManager().getLaunchIntentForPackage(WHATSAPP) == null
                && context.getPackageManager().getLaunchIntentForPackage(TELEGRAM) != null) {
            openApp(context, TELEGRAM);
        } else {
            openApp(context, WHATSAPP);
        }
    }
}
