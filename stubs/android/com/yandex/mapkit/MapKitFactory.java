/*
 * Stand-in for the Yandex MapKit map renderer (com.yandex.android:maps.mobile), which cannot be
 * had here: no map is drawn; it keeps the camera position and placemarks it is given.
 */
package com.yandex.mapkit;

import android.content.Context;

public class MapKitFactory {
    private static MapKit instance;

    public static void setApiKey(String key) {
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new MapKit();
        }
    }

    public static MapKit getInstance() {
        return instance;
    }
}
