/*
 * Backs the at-show event list. It inflates the same row layout for every item and takes the row
 * count from the presenter.
 */
package vsg.giniapps.com.ui.screens.at_show.adapter

import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.base.BaseAdapter
import vsg.giniapps.com.ui.screens.at_show.AtShowContract
import vsg.giniapps.com.ui.screens.at_show.view_holder.AtShowViewHolder
import vsg.giniapps.com.ui.screens.at_show.view_holder.PickShowViewHolder

class PickShowAdapter(presenterType: AtShowContract.Presenter) :
    BaseAdapter<AtShowContract.Presenter, AtShowViewHolder>(presenterType) {


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AtShowViewHolder =
        PickShowViewHolder(viewGroup.inflate(R.layout.event_at_show_item_row))

    override fun getItemCount(): Int = presenter.getItemsSize()

    /**
     * Only the presenter is handed to the view holder and the position is not passed, so
     * setDataInViews decides what the row shows.
     */
    override fun onBindViewHolder(viewHolder: AtShowViewHolder, position: Int) {
        viewHolder.setDataInViews(presenter)
    }
}
