/*
 * Stand-in for the Yandex MapKit map renderer (com.yandex.android:maps.mobile), which cannot be
 * had here: no map is drawn; it keeps the camera position and placemarks it is given.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

import java.util.ArrayList;
import java.util.List;

public class MapObjectCollection {
    private final List<Point> placemarks = new ArrayList<>();

    public void addPlacemark(Point point, ImageProvider image) {
        placemarks.add(point);
    }

    /** The points of the placemarks added so far. */
    public List<Point> getPlacemarks() {
        return placemarks;
    }
}
