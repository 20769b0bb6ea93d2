/*
 * Callback receiving a map region as its north-west and south-east latitude and longitude.
 */
package com.selvolix.gamejs.ui.widgets;

public interface UIMapViewListener {
    public void onRegionChange(double nwLat, double nwLon, double seLat,
	    double seLon);
}
