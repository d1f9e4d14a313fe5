// Stand-in for com.google.android.gms.location.LocationResult: Google Play services location is
// absent here. Written from VsgLocationManager's LocationCallback, which reads getLocations();
// FusedLocationProviderClient builds one for each fix android.location.LocationManager reports.
package com.google.android.gms.location;

import android.location.Location;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A batch of location fixes, oldest first.
 */
public class LocationResult {

    private final List<Location> locations;

    public LocationResult(@NonNull List<Location> locations) {
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    /**
     * @return the fixes of this batch, oldest first
     */
    @NonNull
    public List<Location> getLocations() {
        return locations;
    }
}
