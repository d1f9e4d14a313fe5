/*
 * Exposes the radar response given at construction as a list source for the neighborhood screen.
 * The item count and the item at a position both read that response's locations list directly;
 * nothing is fetched or copied.
 */
package vsg.giniapps.com.data.repositories.neighborhood;

import android.support.annotation.NonNull;

import vsg.giniapps.com.data.network.response.radar.LocationResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodContract;

public class NeighborhoodRepository implements NeighborhoodContract.Repository {



    private RadarResponse radarResponse;

    public NeighborhoodRepository(@NonNull RadarResponse radarResponse){
        this.radarResponse = radarResponse;
    }


    @Override
    public RadarResponse getRadarResponse() {
        return radarResponse;
    }

    @Override
    public int getNumberOfItems() {
        return getRadarResponse().locations.size();
    }

    @Override
    public LocationResponse getItem(int position) {
        // The position must be between 0 and size-1, since List.get throws outside that range.
        return radarResponse.locations.get(position);
    }
}
