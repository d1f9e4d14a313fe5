/*
 * Callbacks the host activity implements so the details fragment can open the event detail screen
 * and the contact-us screen.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;

interface NeighborhoodDetailsFragmentChangeScreen {

    void showNeighborhoodEventInfoScreen(Integer riskZoneLevelID, String countryName, String cityName, EventAreaDetails eventAreaDetails);

    void showContactUsActivity(String location);
}
