/*
 * Base type for neighborhood list rows, which bind their data from the list presenter through
 * setDataInViews.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

import android.support.annotation.NonNull;
import android.view.View;

import vsg.giniapps.com.ui.base.BaseViewHolder;

public abstract class NeighborhoodViewHolder extends BaseViewHolder<NeighborhoodContract.Presenter> {

    public NeighborhoodViewHolder(@NonNull View view) {
        super(view);
    }
}
