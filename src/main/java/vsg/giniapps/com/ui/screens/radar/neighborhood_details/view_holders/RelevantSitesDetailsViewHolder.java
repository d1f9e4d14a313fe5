/*
 * Binds one relevant-site row of the neighborhood details list. It takes the SiteAreaDetails for
 * its adapter position from the presenter, then fills the icon, name, address and optional phone,
 * and styles the row as either the last row or a middle row. Tapping the row folds or unfolds the
 * details container through VsgViewUtil. The phone and map icons pass the text on screen back to
 * the presenter. Each bind resets the fold state, because the holder is reused for other
 * positions.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.SiteAreaDetails;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsViewHolder;
import vsg.giniapps.com.utils.view.VsgViewUtil;

public class RelevantSitesDetailsViewHolder extends NeighborhoodDetailsViewHolder {

    /**
     * Site type codes compared with siteTypeID in setImageTitleType: 1, 2 and 3 select the store,
     * police and office icons.
     */
    private final int TYPE_TRADING_CENTER = 1;
    private final int TYPE_POLICE = 2;
    private final int TYPE_OFFICE = 3;
    private ImageView titleImageView;
    private TextView siteTypeNameTextView, contentMapTextView, sitePhoneTextView;
    private ImageView arrowToggle,contentMapImageView;
    private RelativeLayout containerPhone;
    private LinearLayout containerContent,rootView;
    private View dividerRow;
    private final ImageView sitePhoneImageView;

    public RelevantSitesDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
        titleImageView = itemView.findViewById(R.id.titleImageView);
        siteTypeNameTextView = itemView.findViewById(R.id.siteTypeNameTextView);
        arrowToggle = itemView.findViewById(R.id.arrowToggle);
        contentMapTextView = itemView.findViewById(R.id.contentMapTextView);
        sitePhoneTextView = itemView.findViewById(R.id.sitePhoneTextView);
        containerPhone = itemView.findViewById(R.id.containerPhone);
        sitePhoneImageView = itemView.findViewById(R.id.sitePhoneImageView);
        containerContent = itemView.findViewById(R.id.containerContent);
        contentMapImageView = itemView.findViewById(R.id.contentMapImageView);
        rootView = itemView.findViewById(R.id.rootView);
        dividerRow = itemView.findViewById(R.id.dividerRow);

    }

    @Override
    public void setDataInViews(NeighborhoodDetailsContract.Presenter presenter) {
        // The cast succeeds only when the item at this position is a SiteAreaDetails; any other
        // item type throws ClassCastException here.
        SiteAreaDetails areaDetails = (SiteAreaDetails) presenter.getCurrentItem(getAdapterPosition());
        // Each bind starts collapsed, so a reused holder does not carry another site's state.
        containerContent.setVisibility(View.GONE);
        arrowToggle.setImageResource(R.drawable.ic_arrow_right);
        // The toggle checks visibility at tap time. A row left GONE by the reset above opens on
        // the first tap and closes on the next, and the arrow changes to match.
        itemView.setOnClickListener(view -> {
            if (containerContent.getVisibility() == View.GONE) {
                VsgViewUtil.expand(containerContent);
                arrowToggle.setImageResource(R.drawable.arrow_bottom);
            } else {
                VsgViewUtil.collapse(containerContent);
                arrowToggle.setImageResource(R.drawable.ic_arrow_right);

            }
        });
        sitePhoneImageView.setOnClickListener(view -> {
            // The number is read from the TextView at tap time, not captured from areaDetails, so
            // it is whatever this bind last wrote there.
            final String sitePhone = sitePhoneTextView.getText().toString();
            presenter.onCallClicked(sitePhone);

        });
        contentMapImageView.setOnClickListener(view -> {
            final String address = contentMapTextView.getText().toString();
            presenter.onMapClicked(address);
        });
        setImageTitleType(areaDetails);
        siteTypeNameTextView.setText(areaDetails.siteTypeName);
        contentMapTextView.setText(areaDetails.siteAddress);
        // A null phone hides the whole phone block. An empty string still shows the block, with
        // blank text.
        if (areaDetails.sitePhone == null) {
            containerPhone.setVisibility(View.GONE);
        } else {
            containerPhone.setVisibility(View.VISIBLE);
            sitePhoneTextView.setText(areaDetails.sitePhone);
        }
        // The last row of a group gets the rounded-bottom white background and no divider; other
        // rows get the card color and a visible divider. Both branches set both properties because
        // holders are reused.
        if(areaDetails.isLastItemType()){
            rootView.setBackgroundResource(R.drawable.title_bg_bottom_corner_white);
            dividerRow.setVisibility(View.GONE);
        } else {
            rootView.setBackgroundResource(R.color.radar_card_background);
            dividerRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the title icon from siteTypeID. A code other than 1, 2 or 3 matches no case and sets
     * no image.
     */
    private void setImageTitleType(SiteAreaDetails areaDetails) {
        switch (areaDetails.siteTypeID) {
            case TYPE_POLICE:
                titleImageView.setImageResource(R.drawable.ic_relevent_police);
                break;
            case TYPE_OFFICE:
                titleImageView.setImageResource(R.drawable.ic_relevent_office);
                break;
            case TYPE_TRADING_CENTER:
                titleImageView.setImageResource(R.drawable.ic_recommendation_store);
                break;
        }
    }
}
