/*
 * Shared type of the details-list items, each of which can be flagged as the last item.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

public interface NeighborhoodAreaDetailsListUIItem {

    void setLastItemType(boolean value);
}
