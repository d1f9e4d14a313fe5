/*
 * Lets the loading fragment ask its host activity either to move on to the details screen with a
 * result or to close. The fragment casts its activity to this type.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

import vsg.giniapps.com.data.network.response.radar.RadarResponse;

public interface LoadingNeighborhoodDetailsActivityScreenChange {

    void showNeighborhoodDetailsScreen(RadarResponse radar);

    void removeLoadingScreen();
}
