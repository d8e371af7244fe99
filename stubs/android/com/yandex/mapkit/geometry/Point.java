/*
 * Stand-in for the Yandex MapKit map renderer (com.yandex.android:maps.mobile), which cannot be
 * had here: no map is drawn; it keeps the camera position and placemarks it is given.
 */
package com.yandex.mapkit.geometry;

public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
