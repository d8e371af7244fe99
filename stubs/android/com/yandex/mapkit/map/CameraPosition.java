/*
 * Stand-in for the Yandex MapKit map renderer (com.yandex.android:maps.mobile), which cannot be
 * had here: no map is drawn; it keeps the camera position and placemarks it is given.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public class CameraPosition {
    private final Point target;
    private final float zoom;

    public CameraPosition(Point target, float zoom, float azimuth, float tilt) {
        this.target = target;
        this.zoom = zoom;
    }

    public Point getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
