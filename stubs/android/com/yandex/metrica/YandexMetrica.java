/*
 * Stand-in for the YandexMetrica analytics library: the service cannot be had here, so each event
 * is written to the log.
 */
package com.yandex.metrica;

import android.util.Log;

import java.util.Map;

public class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    public static void reportEvent(String eventName) {
        Log.i(TAG, eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, eventName + " " + attributes);
    }
}
