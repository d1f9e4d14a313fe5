/*
 * Stands for an empty entry in the neighborhood details list; it carries no data and ignores the
 * last-item flag.
 */
package vsg.giniapps.com.data.network.response.recommendations;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class CityRecommendationEmptyContent implements NeighborhoodAreaDetailsListUIItem {
    @Override
    public void setLastItemType(boolean lastItemType) {

    }
}
