/*
 * Binds a show-more row that holds a folded group of extra events. It shows the label from
 * ShowMoreAreaDetails and builds one inflated row per child EventAreaDetails inside a hidden
 * container. The first tap hides the label, reveals the children with a slide-down animation and
 * removes its own listener, so later taps do nothing until the next bind. The row-filling helpers
 * write through shared fields that init points at the current child row, so init must run before
 * them for each child.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.network.response.radar.ShowMoreAreaDetails;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsViewHolder;

public class ShowMoreDetailsViewHolder extends NeighborhoodDetailsViewHolder {

    private TextView moreEventsTextView;
    private LinearLayout itemsOfChild;
    /**
     * These fields point at the views of whichever child row init bound last, not at the holder's
     * own views. They are repointed for every child in the loop.
     */
    private TextView lastAmountTextView, dateTextView, titleTextView, descTextView, typeTextView;
    private ImageView titleImageView;
    private RelativeLayout containerMoreEvents;

    public ShowMoreDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
        moreEventsTextView = itemView.findViewById(R.id.moreEventsTextView);
        itemsOfChild = itemView.findViewById(R.id.itemsOfChild);
        containerMoreEvents = itemView.findViewById(R.id.containerMoreEvents);
    }

    @Override
    public void setDataInViews(NeighborhoodDetailsContract.Presenter presenter) {
        ShowMoreAreaDetails showMoreAreaDetails = (ShowMoreAreaDetails) presenter.getCurrentItem(getAdapterPosition());
        moreEventsTextView.setText(showMoreAreaDetails.getShowMore());
        // One-shot listener: it clears itself after revealing the children, so a second tap cannot
        // replay the animation. The next bind installs it again.
        itemView.setOnClickListener(view -> {
            containerMoreEvents.setVisibility(View.GONE);
            itemsOfChild.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_down_with_scale);
            itemsOfChild.startAnimation(loadAnimation);
            itemView.setOnClickListener(null);
        });
        // A reused holder starts folded, with none of its earlier child rows.
        containerMoreEvents.setVisibility(View.VISIBLE);
        itemsOfChild.setVisibility(View.GONE);
        // Removing the old children before the loop stops a rebind from appending a second copy of
        // the rows.
        itemsOfChild.removeAllViews();
        // Example: three child events give three rows, appended in list order. An empty list
        // leaves the revealed container empty.
        for (int i = 0; i < showMoreAreaDetails.getChildEvent().size(); i++) {
            final EventAreaDetails eventAreaDetails = showMoreAreaDetails.getChildEvent().get(i);
            final View inflate = inflateItemRow();
            // init repoints the shared fields at this new row, so the set calls below write into
            // it and not into the previous row.
            init(inflate);
            final RelativeLayout containerItem = inflate.findViewById(R.id.containerItem);
            // Only the last child is restyled. The other rows keep the background and divider that
            // the fresh inflation gives them.
            if(eventAreaDetails.isLastItemType()){
                containerItem.setBackgroundResource(R.drawable.title_bg_bottom_corner_white);
                inflate.findViewById(R.id.dividerRow).setVisibility(View.GONE);
            }
            setImageType(eventAreaDetails, titleImageView);
            setTypeText(eventAreaDetails);
            setLostAmount(eventAreaDetails);
            setDateText(eventAreaDetails);
            setTitleText(eventAreaDetails);
            setDescText(eventAreaDetails);
            // Each listener captures its own event, so a tap reports that row's event to the
            // presenter and not the last one in the loop.
            inflate.setOnClickListener(view -> {
                presenter.onItemClicked(eventAreaDetails);
            });
            itemsOfChild.addView(inflate);
        }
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

    private View inflateItemRow() {
        // Inflates with no parent. The bind loop attaches the row afterwards with addView.
        return LayoutInflater.from(itemView.getContext()).inflate(R.layout.blueprint_content_item_row, null, false);
    }

    private void setLostAmount(EventAreaDetails eventAreaDetails) {
        // Example: a lostAmount of "500" shows the lost_amount string, a space, then "500". A null
        // amount sets empty text.
        if (eventAreaDetails.lostAmount != null) {
            String text = String.format("%s %s", itemView.getContext().getString(R.string.lost_amount), eventAreaDetails.lostAmount);
            lastAmountTextView.setText(text);
        } else {
            lastAmountTextView.setText("");
        }
    }

    private void setTypeText(EventAreaDetails eventAreaDetails) {
        typeTextView.setText(eventAreaDetails.eventTypeName);
    }

    private void init(View inflate) {
        titleImageView = inflate.findViewById(R.id.titleImageView);
        typeTextView = inflate.findViewById(R.id.typeTextView);
        lastAmountTextView = inflate.findViewById(R.id.lastAmountTextView);
        dateTextView = inflate.findViewById(R.id.dateTextView);
        titleTextView = inflate.findViewById(R.id.titleTextView);
        descTextView = inflate.findViewById(R.id.descTextView);
    }

    /**
     * Selects the icon by comparing eventTypeID with the type constants on
     * ContentEventsDetailsViewHolder. An ID that matches none of them leaves the image unchanged.
     */
    private void setImageType(EventAreaDetails eventAreaDetails, ImageView titleImageView) {
        if (eventAreaDetails.eventTypeID.equals(ContentEventsDetailsViewHolder.robberType)) {
            titleImageView.setImageResource(R.drawable.ic_event_robber);
        } else if (eventAreaDetails.eventTypeID.equals(ContentEventsDetailsViewHolder.accidentType)) {
            titleImageView.setImageResource(R.drawable.ic_event_accident);
        } else if (eventAreaDetails.eventTypeID.equals(ContentEventsDetailsViewHolder.infoType)) {
            titleImageView.setImageResource(R.drawable.ic_info);
        }
    }
}
