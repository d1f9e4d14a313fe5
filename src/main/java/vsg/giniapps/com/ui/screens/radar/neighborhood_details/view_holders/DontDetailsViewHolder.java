/*
 * Binds one "don't" recommendation row from a DontAreaDetails item: the x drawable as icon, the
 * title, the description and the same last-row styling as the other recommendation rows. No click
 * listener is set.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.DontAreaDetails;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsViewHolder;

@SuppressWarnings({"DanglingJavadoc", "NullableProblems"})
public class DontDetailsViewHolder extends NeighborhoodDetailsViewHolder {

    private TextView titleTextView;
    private TextView contentTextView;
    private RelativeLayout rootView;
    private final ImageView contentImageView;
    private View dividerRow;

    public DontDetailsViewHolder(@NonNull View itemView) {
        super(itemView);

        titleTextView = itemView.findViewById(R.id.titleTextView);
        contentTextView = itemView.findViewById(R.id.contentTextView);
        contentImageView = itemView.findViewById(R.id.contentImageView);
        rootView = itemView.findViewById(R.id.rootView);
        dividerRow = itemView.findViewById(R.id.dividerRow);
    }

    @Override
    public void setDataInViews(NeighborhoodDetailsContract.Presenter presenter) {
        // Relies on the item at this position being a DontAreaDetails; any other type makes the
        // cast throw ClassCastException.
        DontAreaDetails dontAreaDetails = (DontAreaDetails) presenter.getCurrentItem(getAdapterPosition());

        // The same icon for every row of this type, set on each bind.
        contentImageView.setImageResource(R.drawable.x);
        titleTextView.setText(dontAreaDetails.recommendationTitle);
        contentTextView.setText(dontAreaDetails.recommendationDesc);

        // The last row ends the card with a rounded-bottom background and hides its divider; other
        // rows use the card colour and show it. Setting both values each time undoes a recycled
        // holder's previous state.
        if (dontAreaDetails.isLastItemType()) {
            rootView.setBackgroundResource(R.drawable.title_bg_bottom_corner_white);
            dividerRow.setVisibility(View.GONE);
        } else {
            rootView.setBackgroundResource(R.color.radar_card_background);
            dividerRow.setVisibility(View.VISIBLE);
        }

    }
}
