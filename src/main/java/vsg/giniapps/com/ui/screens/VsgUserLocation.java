/*
 * A mutable latitude and longitude pair with plain accessors; both values stay 0.0 until set.
 */
package vsg.giniapps.com.ui.screens;

/**
 * The user's last known position, in degrees.
 */
public class VsgUserLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
