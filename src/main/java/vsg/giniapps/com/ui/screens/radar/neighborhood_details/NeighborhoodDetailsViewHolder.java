/*
 * Common parent for the detail list's row holders. Each subclass overrides setDataInViews and
 * binds its row by asking the presenter for the item at its adapter position.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import android.support.annotation.NonNull;
import android.view.View;

import vsg.giniapps.com.ui.base.BaseViewHolder;

@SuppressWarnings({"DanglingJavadoc", "NullableProblems"})
public abstract class NeighborhoodDetailsViewHolder extends BaseViewHolder<NeighborhoodDetailsContract.Presenter> {

    public NeighborhoodDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
