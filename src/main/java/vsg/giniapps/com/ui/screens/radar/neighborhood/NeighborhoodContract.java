/*
 * Defines the MVP pieces of the neighborhood list. The presenter drives the view through init,
 * displayData and initDataList, and the adapter asks the presenter for counts and items, which the
 * presenter reads from the repository.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

import vsg.giniapps.com.data.network.response.radar.LocationResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BasePresenter;

public interface NeighborhoodContract {

    interface View {

        void init();

        void initDataList(RadarResponse radarResponse);

        void displayData(RadarResponse radarResponse);

        boolean isActive();

        void showNeighborhoodDetailsScreen(RadarResponse radarResponse);
    }

    interface Presenter extends BasePresenter {

        /**
         * The adapter uses it as its size.
         */
        int getItemsCount();

        LocationResponse getCurrentItem(int position);

        /**
         * Receives the tapped row's item; the presenter then asks the view to open the details
         * screen.
         */
        void onNeighborhoodClicked(LocationResponse locationResponse);
    }

    interface Repository {

        RadarResponse getRadarResponse();

        int getNumberOfItems();

        LocationResponse getItem(int position);
    }
}
