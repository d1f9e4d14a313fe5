/*
 * Backs a list of levels and picks one of three row layouts by position: one for the first row,
 * one for the last row and one for every row between them. The caller sets the row count through
 * setSizeOfLevels, and every row is filled from the same presenter.
 */
package vsg.giniapps.com.ui.screens.at_show.adapter

import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.base.BaseAdapter
import vsg.giniapps.com.ui.screens.at_show.levels.LevelsContract
import vsg.giniapps.com.ui.screens.at_show.view_holder.BaseLevelsViewHolder
import vsg.giniapps.com.ui.screens.at_show.view_holder.LevelsViewHolder

class LevelsAdapter(presenterType: LevelsContract.Presenter) :
    BaseAdapter<LevelsContract.Presenter, BaseLevelsViewHolder>(presenterType) {
    private var FIRST_LEVEL = 0
    private val LAST_LEVEL: Int = 1
    /**
     * This is zero until setSizeOfLevels is called, so no rows are shown before then.
     */
    private var sizeOfItems: Int = 0
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseLevelsViewHolder {
        val viewHolder: BaseLevelsViewHolder
        if (viewType == FIRST_LEVEL) {
            val openLevel = viewGroup.inflate(R.layout.level_open_bottom_side_item_row)
            viewHolder = LevelsViewHolder(openLevel)
        } else if (viewType == LAST_LEVEL) {
            val openLevel = viewGroup.inflate(R.layout.level_open_top_item_row)
            viewHolder = LevelsViewHolder(openLevel)
        } else {
            val openLevel = viewGroup.inflate(R.layout.level_open_two_side_item_row)
            viewHolder = LevelsViewHolder(openLevel)
        }
        return viewHolder
    }

    override fun getItemCount(): Int = sizeOfItems

    override fun onBindViewHolder(viewHolder: BaseLevelsViewHolder, position: Int) {
        viewHolder.setDataInViews(presenter)
    }

    /**
     * For five rows, position 0 gives 0, position 4 gives 1, and positions 1 to 3 give -1, which
     * falls to the two-sided layout. With one row, position 0 matches the first branch, so that
     * single row uses the first-level layout.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> FIRST_LEVEL
        sizeOfItems - 1 -> LAST_LEVEL
        else -> -1
    }


    /**
     * This only stores the count and does not notify the list, so the caller has to refresh the
     * list for a new size to appear.
     */
    fun setSizeOfLevels(size: Int) {
        this.sizeOfItems = size
    }


}
