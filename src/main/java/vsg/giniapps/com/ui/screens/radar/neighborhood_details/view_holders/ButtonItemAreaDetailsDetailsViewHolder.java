/*
 * Row holding a single contact button. Binding only attaches a listener that passes the click to
 * the presenter, which has the fragment open contact-us with the city and country on screen.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsViewHolder;

@SuppressWarnings({"DanglingJavadoc", "NullableProblems"})
public class ButtonItemAreaDetailsDetailsViewHolder extends NeighborhoodDetailsViewHolder {

    private Button contentButton;

    public ButtonItemAreaDetailsDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
        contentButton = itemView.findViewById(R.id.contentButtonBrief);
    }

    @Override
    public void setDataInViews(NeighborhoodDetailsContract.Presenter presenter) {
        // Set on every bind, replacing any listener from an earlier bind of this recycled holder.
        contentButton.setOnClickListener(view -> presenter.onButtonClicked());
    }
}
