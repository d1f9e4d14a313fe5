/*
 * Lets the list fragment ask its host activity to open the details screen.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

import vsg.giniapps.com.data.network.response.radar.RadarResponse;

public interface NeighborhoodActivityScreenChange {

    void showNeighborhoodDetailsScreen(RadarResponse radarResponse);
}
