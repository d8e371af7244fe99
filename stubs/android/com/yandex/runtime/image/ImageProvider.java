/*
 * Stand-in for the Yandex MapKit map renderer (com.yandex.android:maps.mobile), which cannot be
 * had here: no map is drawn; it keeps the camera position and placemarks it is given.
 */
package com.yandex.runtime.image;

import android.content.Context;

public class ImageProvider {
    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider();
    }
}
