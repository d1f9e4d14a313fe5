/*
 * Defines the MVP pieces of the neighborhood details screen. The presenter drives the view's
 * header, description, loader, error and navigation calls, and the adapter asks the presenter for
 * the item count and for each item. The repository supplies the radar and location data, loads the
 * details through a callback and serves the list items.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.network.response.radar.LocationResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.auto_complete.RadarNeighborhoodRepositoryCallback;
import vsg.giniapps.com.ui.base.BasePresenter;

public interface NeighborhoodDetailsContract {

    interface View {

        void init();

        /**
         * Takes no data, unlike the list screen's version, since the adapter gets its rows from
         * the presenter.
         */
        void initDataList();

        void displayData(String countryName, String cityName, int riskZoneLevel);

        void displayLocationName(String locationName);

        void displayDescription(String description);

        void showContactUsActivity();

        void hideCityDesc();

        void startLoader();

        void stopLoader();

        void showLoadError();

        /**
         * riskZoneLevelID is a boxed Integer, so a null can be passed through.
         */
        void showRecentEventsDetail(Integer riskZoneLevelID, String countryName, String cityName, EventAreaDetails eventAreaDetails);

        void showDialCall(String phoneNumber);

        void showMap(String address);
    }

    interface Presenter extends BasePresenter {

        int getItemsCount();

        /**
         * Called by the adapter with positions from 0 to getItemsCount() - 1.
         */
        NeighborhoodAreaDetailsListUIItem getCurrentItem(int position);

        /**
         * Receives the tapped event row's data; the view's showRecentEventsDetail takes the same
         * EventAreaDetails together with the city fields.
         */
        void onItemClicked(EventAreaDetails areaDetails);

        void onCallClicked(String phoneNumber);

        void onButtonClicked();

        /**
         * The address is passed through to the view's showMap.
         */
        void onMapClicked(String address);
    }

    interface Repository {
        RadarResponse getRadarResponse();
        LocationResponse getLocationResponse();

        int getNumberOfItems();

        NeighborhoodAreaDetailsListUIItem getCurrentItem(int position);

        /**
         * Delivers its result through the callback rather than a return value.
         */
        void getNeighborhoodDetails(LocationResponse currentLocation, RadarNeighborhoodRepositoryCallback neighborhoodRepositoryCallback);
    }
}
