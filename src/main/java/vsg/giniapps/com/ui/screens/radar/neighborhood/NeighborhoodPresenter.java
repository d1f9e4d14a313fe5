/*
 * Connects the neighborhood fragment to its repository. start fetches the RadarResponse once,
 * keeps it, and asks the view to bind its widgets, show the header and build the list, in that
 * order. Count and item lookups pass straight through to the repository for the adapter.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

import android.support.annotation.NonNull;

import vsg.giniapps.com.data.network.response.radar.LocationResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.neighborhood.NeighborhoodRepository;
import vsg.giniapps.com.utils.validation.Preconditions;

public class NeighborhoodPresenter implements NeighborhoodContract.Presenter {

    private NeighborhoodContract.View view;
    private NeighborhoodContract.Repository neighborhoodRepository;

    private RadarResponse radarResponse;

    NeighborhoodPresenter(@NonNull NeighborhoodContract.View view, @NonNull NeighborhoodRepository neighborhoodRepository){
        this.view = Preconditions.checkNotNull(view);
        this.neighborhoodRepository = Preconditions.checkNotNull(neighborhoodRepository);
    }

    @Override
    public void start() {
        radarResponse = neighborhoodRepository.getRadarResponse();
        view.init();
        view.displayData(radarResponse);
        view.initDataList(radarResponse);
    }

    @Override
    public int getItemsCount() {
        return neighborhoodRepository.getNumberOfItems();
    }

    @Override
    public LocationResponse getCurrentItem(int position) {
        return neighborhoodRepository.getItem(position);
    }

    @Override
    public void onNeighborhoodClicked(LocationResponse locationResponse) {
        // Writes the tapped location into the kept response object before passing it on, so the
        // details screen gets the city data together with the chosen location. This needs start to
        // have run, since radarResponse is null until then.
        radarResponse.locationResponse = locationResponse;
        view.showNeighborhoodDetailsScreen(radarResponse);
    }
}
