/*
 * Lets the loading fragment ask its host activity to show results or close.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import vsg.giniapps.com.data.network.response.radar.RadarResponse;

interface LoadingNeighborhoodActivityScreenChange {

    void showNeighborhoodScreen(RadarResponse radarResponse);

    void removeLoadingScreen();
}
