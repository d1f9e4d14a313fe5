/*
 * List item type with no data, whose setLastItemType call is accepted and ignored.
 */
package vsg.giniapps.com.data.network.response.radar;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class ButtonItemAreaDetails implements NeighborhoodAreaDetailsListUIItem {
    @Override
    public void setLastItemType(boolean isLastItemType) {

    }
}
