// Stand-in for com.google.android.gms.location.LocationCallback: Google Play services location is
// absent here. Written from VsgLocationManager, which subclasses it anonymously and overrides
// onLocationResult.
package com.google.android.gms.location;

/**
 * Receives location updates asked for with
 * {@link FusedLocationProviderClient#requestLocationUpdates}.
 */
public abstract class LocationCallback {

    /**
     * Called with each new batch of fixes. Does nothing here; subclasses handle it.
     */
    public void onLocationResult(LocationResult result) {
    }
}
