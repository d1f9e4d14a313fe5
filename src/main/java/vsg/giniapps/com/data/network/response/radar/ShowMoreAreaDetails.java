/*
 * A list row that groups extra EventAreaDetails behind a "More Events..." label. Events are added
 * one at a time, and the row ignores the last-item flag.
 */
package vsg.giniapps.com.data.network.response.radar;

import java.util.ArrayList;
import java.util.List;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class ShowMoreAreaDetails implements NeighborhoodAreaDetailsListUIItem {
   /**
    * Starts empty, and addEvent appends without checking for duplicates; getChildEvent hands back
    * this same list.
    */
   public List<EventAreaDetails> childEvent=new ArrayList<>();
    public List<EventAreaDetails> getChildEvent() {
        return childEvent;
    }
    public void addEvent(EventAreaDetails item){
        childEvent.add(item);
    }
    public String getShowMore() {
        return "More Events...";
    }
    /**
     * Left empty, so this row keeps no last-item state.
     */
    @Override
    public void setLastItemType(boolean lastItemType) {
    }
}
