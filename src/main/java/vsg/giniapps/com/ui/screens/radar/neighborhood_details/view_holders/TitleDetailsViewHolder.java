/*
 * Binds a section header of the neighborhood details list. It takes the TitleViewAreaDetails at
 * its adapter position, picks an icon from the header type code and shows the title text.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.TitleViewAreaDetails;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsViewHolder;

public class TitleDetailsViewHolder extends NeighborhoodDetailsViewHolder {

    /**
     * Header type codes compared with getType(). Codes 1 to 5 select the recent-events, do, don't,
     * recommendation and sites icons in that order.
     */
    public static final int TYPE_RECENT_EVENTS=1;
    public static final int TYPE_DO=2;
    public static final int TYPE_DONT=3;
    public static final int TYPE_RECOMMENDATION=4;
    public static final int TYPE_SITES=5;
    private ImageView titleImageView;
    private TextView titleTextView;

    public TitleDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
        titleImageView = itemView.findViewById(R.id.titleImageView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
    }

    @Override
    public void setDataInViews(NeighborhoodDetailsContract.Presenter presenter) {
        TitleViewAreaDetails titleViewAreaDetails = (TitleViewAreaDetails) presenter.getCurrentItem(getAdapterPosition());
        // A type outside 1 to 5 matches no case and sets no icon. The title text below is still
        // set in every case.
        switch (titleViewAreaDetails.getType()){
            case TYPE_RECENT_EVENTS:
                titleImageView.setImageResource(R.drawable.ic_recent_events);
                break;
            case TYPE_DO:
                titleImageView.setImageResource(R.drawable.dos);
                break;
            case TYPE_DONT:
                titleImageView.setImageResource(R.drawable.donts);
                break;
            case TYPE_RECOMMENDATION:
                titleImageView.setImageResource(R.drawable.recommend);
                break;
            case TYPE_SITES:
                titleImageView.setImageResource(R.drawable.relevent_event);
                break;
        }
        titleTextView.setText(titleViewAreaDetails.getTitle());
    }
}
