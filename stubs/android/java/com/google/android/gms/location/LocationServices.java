// Stand-in for com.google.android.gms.location.LocationServices: Google Play services location is
// absent here. Written from LoadingNeighborhoodFragment, IntroHomePageFragment and
// IntroRecommendationFragment, which call getFusedLocationProviderClient(requireActivity()).
package com.google.android.gms.location;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Entry point to the location APIs.
 */
public class LocationServices {

    private LocationServices() {
    }

    /**
     * @return a client that takes its fixes from the platform's LocationManager
     */
    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
