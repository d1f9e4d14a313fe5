/*
 * Adapter for the neighborhood details list, whose rows are of several kinds. getItemViewType asks
 * the presenter for the item at a position and maps the item's class to an int code.
 * onCreateViewHolder maps that code to a layout and a view holder, and onBindViewHolder lets the
 * holder pull its own data from the presenter. The two mappings must stay in step: a new item
 * class needs its own code, a branch in getItemViewType, a case in onCreateViewHolder and a
 * holder.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.ButtonItemAreaDetails;
import vsg.giniapps.com.data.network.response.radar.DoAreaDetails;
import vsg.giniapps.com.data.network.response.radar.DontAreaDetails;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.network.response.radar.ShowMoreAreaDetails;
import vsg.giniapps.com.data.network.response.radar.SiteAreaDetails;
import vsg.giniapps.com.data.network.response.radar.TitleViewAreaDetails;
import vsg.giniapps.com.data.network.response.recommendations.GeneralRecommendation;
import vsg.giniapps.com.ui.base.BaseAdapter;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.ButtonItemAreaDetailsDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.ContentEventsDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.DoDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.DontDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.GeneralDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.RelevantSitesDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.ShowMoreDetailsViewHolder;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.TitleDetailsViewHolder;

public class NeighborhoodDetailsAdapter extends BaseAdapter<NeighborhoodDetailsContract.Presenter, NeighborhoodDetailsViewHolder> {

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder. Their values only need to
     * be distinct, and they run from 1 for the title row to 8 for the button row.
     */
    private final int SHOW_MORE = 3;
    public final int DO = 4;
    public final int DONT = 5;
    public final int RECOMMENDED = 6;
    private final int SITE = 7;
    private final int BUTTON = 8;
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int RECENT_EVENTS = 2;

    public NeighborhoodDetailsAdapter(NeighborhoodDetailsContract.Presenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public NeighborhoodDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            // Each case returns its holder directly, so no case falls through into the next.
            case VIEW_TYPE_TITLE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.title_item_row, viewGroup, false);
                return new TitleDetailsViewHolder(view);
            case RECENT_EVENTS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_recent_event_item_row, viewGroup, false);
                return new ContentEventsDetailsViewHolder(view);
            case SHOW_MORE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_more_item_row, viewGroup, false);
                return new ShowMoreDetailsViewHolder(view);
            // Do, don't and recommended rows share do_item_row but bind through different holders,
            // which is why each has its own code.
            case DO:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.do_item_row, viewGroup, false);
                return new DoDetailsViewHolder(view);
            case DONT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.do_item_row, viewGroup, false);
                return new DontDetailsViewHolder(view);
            case RECOMMENDED:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.do_item_row, viewGroup, false);
                return new GeneralDetailsViewHolder(view);
            case SITE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.relevent_sites_item_row, viewGroup, false);
                return new RelevantSitesDetailsViewHolder(view);
            case BUTTON:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.button_area_details_item_row, viewGroup, false);
                return new ButtonItemAreaDetailsDetailsViewHolder(view);
        }
        // Reached only for a code with no case above, such as the -1 that getItemViewType gives an
        // unmatched item.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull NeighborhoodDetailsViewHolder viewHolder, int position) {
        // As in the list adapter, the holder looks up its item by its own adapter position.
        viewHolder.setDataInViews(getPresenter());
    }

    @Override
    public int getItemCount() {
        return getPresenter().getItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, so every index the presenter
        // counts is also asked for here.
        NeighborhoodAreaDetailsListUIItem item = getPresenter().getCurrentItem(position);

        // Checks run in order and the first match wins. For example, an EventAreaDetails item
        // returns 2 and gets a content_recent_event_item_row holder.
        if (item instanceof TitleViewAreaDetails) {
            return VIEW_TYPE_TITLE;

        } else if (item instanceof EventAreaDetails) {
            return RECENT_EVENTS;

        } else if (item instanceof ShowMoreAreaDetails) {
            return SHOW_MORE;

        } else if (item instanceof DoAreaDetails) {
            return DO;

        } else if (item instanceof DontAreaDetails) {
            return DONT;

        } else if (item instanceof GeneralRecommendation) {
            return RECOMMENDED;

        } else if (item instanceof SiteAreaDetails) {
            return SITE;
        } else if (item instanceof ButtonItemAreaDetails) {
            return BUTTON;
        }

        // Marks an item of none of the listed classes.
        return -1;
    }
}
