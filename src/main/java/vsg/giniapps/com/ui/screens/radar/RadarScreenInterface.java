/*
 * Navigation calls that RadarActivity implements: showing, refreshing or removing the area
 * autocomplete list, and opening the loading and neighborhood detail screens.
 */
package vsg.giniapps.com.ui.screens.radar;

import java.util.List;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;

public interface RadarScreenInterface {
    void showLoadingScreen(AreaAutoCompleteResponse area);

    void removeAutoCompleteScreen();

    void showAutoCompleteScreen(List<AreaAutoCompleteResponse> areas);

    void neighborhoodLoadingDetailsScreen(AreaAutoCompleteResponse area);

    void showNeighborhoodDetailsScreen(RadarResponse radar);
}
