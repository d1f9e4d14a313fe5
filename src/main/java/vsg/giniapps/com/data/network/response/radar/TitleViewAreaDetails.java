package vsg.giniapps.com.data.network.response.radar;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

/**
 * Section header row in the area-details list. The type picks the header icon and must be one of
 * the TYPE_* values of TitleDetailsViewHolder; the title is shown as given.
 */
public class TitleViewAreaDetails implements NeighborhoodAreaDetailsListUIItem {

    private final int type;
    private final String title;

    public TitleViewAreaDetails(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The flag is ignored; a header keeps no last-item state.
     */
    @Override
    public void setLastItemType(boolean lastItemType) {
    }
}
