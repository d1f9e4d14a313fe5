// Stand-in for com.google.android.gms.location.LocationRequest: Google Play services location is
// absent here. Written from VsgLocationManager, which builds one with new LocationRequest() and
// calls setInterval, setFastestInterval and setPriority(PRIORITY_HIGH_ACCURACY);
// FusedLocationProviderClient reads the settings back when it asks android.location.LocationManager
// for updates.
package com.google.android.gms.location;

/**
 * How often and how precisely location updates are wanted.
 */
public class LocationRequest {

    /**
     * Asks for the most precise fixes the device has (satellite as well as network).
     */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = interval / 6;
    private int priority;

    /**
     * Sets the wanted time between updates, in milliseconds.
     */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("interval must not be negative: " + millis);
        }
        interval = millis;
        return this;
    }

    /**
     * Sets the shortest time between two delivered updates, in milliseconds.
     */
    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("fastest interval must not be negative: " + millis);
        }
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getPriority() {
        return priority;
    }
}
