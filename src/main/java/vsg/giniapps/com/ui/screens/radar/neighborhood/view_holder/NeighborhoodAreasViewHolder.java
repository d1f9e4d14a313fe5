/*
 * Row for one neighborhood that shows its location name and reports taps on the row to the
 * presenter.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood.view_holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.LocationResponse;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodViewHolder;

public class NeighborhoodAreasViewHolder extends NeighborhoodViewHolder {

    private TextView contentTextView;

    public NeighborhoodAreasViewHolder(@NonNull View view) {
        super(view);
        contentTextView = view.findViewById(R.id.contentTextView);
    }

    @Override
    public void setDataInViews(NeighborhoodContract.Presenter presenter) {

        // The adapter position is read at bind time, when it matches the position being bound; it
        // is -1 (NO_POSITION) if the holder has no current position.
        LocationResponse locationResponse = presenter.getCurrentItem(getAdapterPosition());
        contentTextView.setText(locationResponse.locationName);

        // The listener is replaced on every bind and captures this bind's item, so a recycled row
        // reports only the item it currently shows.
        itemView.setOnClickListener(view -> presenter.onNeighborhoodClicked(locationResponse));
    }
}
