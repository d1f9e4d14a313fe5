/*
 * Declares the contract for the area auto-complete screen. It has three parts: a View that draws
 * the area list, hides the keyboard and opens one of two loading screens; a Presenter that
 * receives the list and item clicks, plus scroll events through BaseAutoCompletePresenter; and a
 * Repository that loads radar data. In the shown code RadarAutoCompleteFragment implements View
 * and AutoCompletePresenter implements Presenter.
 */
package vsg.giniapps.com.ui.screens.radar.auto_complete;

import java.util.List;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.auto_complete.RadarLocationCancelCallback;
import vsg.giniapps.com.ui.base.BaseAutoCompletePresenter;
import vsg.giniapps.com.ui.base.Interfaces;

public interface AutoCompleteContract {

    interface View {
        void displayAreas(List<AreaAutoCompleteResponse> areas);
        void hideKeyboard();
        void showNeighborhoodLoadingScreen(AreaAutoCompleteResponse areaAutoCompleteResponse);
        void showNeighborhoodLoadingDetailsScreen(AreaAutoCompleteResponse areaAutoCompleteResponse);
    }

    interface Presenter extends BaseAutoCompletePresenter {
        void displayAreas(List<AreaAutoCompleteResponse> areaAutoCompleteResponse);
        void onItemAreaClicked(AreaAutoCompleteResponse areaAutoCompleteResponse);
    }

    interface Repository {

        /**
         * Both queries take ids and coordinates as Strings and deliver the RadarResponse through
         * the OnReceived callback rather than a return value.
         */
        void getNeighborhoodDetails(String cityID,
                                    String locationID,
                                    String locationTypeID,
                                    String longitude,
                                    String latitude,
                                    Interfaces.OnReceived<RadarResponse> onReceived);

        void getNeighborhoods(String cityID,
                              String longitude,
                              String latitude,
                              Interfaces.OnReceived<RadarResponse> onReceived);

        RadarResponse getRadarResponse();
        void cancelCall(RadarLocationCancelCallback radarLocationCancelCallBack);
    }
}
