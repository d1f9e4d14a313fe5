/*
 * Binds one event row: an icon chosen by event type id, the type name, an optional lost amount,
 * the date, title and description. It also sets a click that opens the event's detail screen
 * through the presenter. The row styles itself either as a middle row with a divider or as the
 * last row of its card.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsViewHolder;

@SuppressWarnings({"DanglingJavadoc", "NullableProblems"})
public class ContentEventsDetailsViewHolder extends NeighborhoodDetailsViewHolder {

    // Event type ids that setImageType matches to choose the row icon.
    public static final int robberType = 1;
    public static final int accidentType = 2;
    public static final int infoType = 3;

    private TextView dateTextView;
    private TextView descTextView;
    private TextView typeTextView;
    private TextView titleTextView;
    private TextView lastAmountTextView;
    private View dividerRow;

    private RelativeLayout containerItem;
    private ImageView titleImageView;

    public ContentEventsDetailsViewHolder(@NonNull View itemView) {
        super(itemView);

        titleImageView = itemView.findViewById(R.id.titleImageView);
        typeTextView = itemView.findViewById(R.id.typeTextView);
        lastAmountTextView = itemView.findViewById(R.id.lastAmountTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        descTextView = itemView.findViewById(R.id.descTextView);
        containerItem = itemView.findViewById(R.id.containerItem);
        dividerRow = itemView.findViewById(R.id.dividerRow);
    }

    @Override
    public void setDataInViews(NeighborhoodDetailsContract.Presenter presenter) {

        // The cast relies on the item at this position being an EventAreaDetails; any other type
        // throws ClassCastException.
        EventAreaDetails eventAreaDetails = (EventAreaDetails) presenter.getCurrentItem(getAdapterPosition());

        // The lambda captures the item bound now, so a click reports this row's event. Rebinding
        // the holder sets a new listener.
        itemView.setOnClickListener(view -> presenter.onItemClicked(eventAreaDetails));

        // The last row gets the rounded-bottom background and no divider, which closes the card;
        // other rows get the flat card colour and a divider. Both branches set both values because
        // holders are recycled.
        if (eventAreaDetails.isLastItemType()) {
            containerItem.setBackgroundResource(R.drawable.title_bg_bottom_corner_white);
            dividerRow.setVisibility(View.GONE);
        } else {
            containerItem.setBackgroundResource(R.color.radar_card_background);
            dividerRow.setVisibility(View.VISIBLE);
        }

        setImageType(eventAreaDetails, titleImageView);
        setTypeText(eventAreaDetails);
        setLostAmount(eventAreaDetails);
        setDateText(eventAreaDetails);
        setTitleText(eventAreaDetails);
        setDescText(eventAreaDetails);
    }

    private void setDescText(EventAreaDetails eventAreaDetails) {
        descTextView.setText(eventAreaDetails.eventDesc);
    }

    private void setTitleText(EventAreaDetails eventAreaDetails) {
        titleTextView.setText(eventAreaDetails.eventTitle);
    }

    private void setDateText(EventAreaDetails eventAreaDetails) {
        dateTextView.setText(eventAreaDetails.eventDateTime);
    }

    private void setTypeText(EventAreaDetails eventAreaDetails) {
        typeTextView.setText(eventAreaDetails.eventTypeName);
    }

    private void setLostAmount(EventAreaDetails eventAreaDetails) {
        // A null amount clears the text, so a previous row's value does not stay. Otherwise the
        // lost_amount string and the amount are joined with one space: an amount of 500 gives the
        // label, a space, then 500.
        if (eventAreaDetails.lostAmount != null) {
            String amount = String.format("%s %s", itemView.getContext().getString(R.string.lost_amount), eventAreaDetails.lostAmount);
            lastAmountTextView.setText(amount);
        } else {
            lastAmountTextView.setText("");
        }
    }

    private void setImageType(EventAreaDetails eventAreaDetails, ImageView imageView) {
        // eventTypeID is compared with equals, so the int constants are autoboxed: an id of 2
        // selects the accident icon. Any other id clears the image, so a recycled row does not
        // keep an old icon.
        if (eventAreaDetails.eventTypeID.equals((robberType))) {
            imageView.setImageResource(R.drawable.ic_event_robber);

        } else if (eventAreaDetails.eventTypeID.equals(accidentType)) {
            imageView.setImageResource(R.drawable.ic_event_accident);

        } else if (eventAreaDetails.eventTypeID.equals(infoType)) {
            imageView.setImageResource(R.drawable.ic_info);
        } else {
            imageView.setImageDrawable(null);
        }
    }

}
