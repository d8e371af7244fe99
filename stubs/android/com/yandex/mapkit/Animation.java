/*
 * Stand-in for the Yandex MapKit map renderer (com.yandex.android:maps.mobile), which cannot be
 * had here: no map is drawn; it keeps the camera position and placemarks it is given.
 */
package com.yandex.mapkit;

public class Animation {
    public enum Type { SMOOTH, LINEAR }

    public Animation(Type type, float duration) {
    }
}
