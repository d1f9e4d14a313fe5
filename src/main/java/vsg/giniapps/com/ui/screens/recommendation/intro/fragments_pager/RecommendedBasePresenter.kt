/*
 * Presenter contract for a list page: an item count and lookup by position for an adapter, plus a
 * way to hand it a new list.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager

import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

interface RecommendedBasePresenter : BasePresenter {
    fun getItemByPosition(position: Int) : NeighborhoodAreaDetailsListUIItem
    fun getItemsSize() : Int
    fun onUpdateDataList(data: List<NeighborhoodAreaDetailsListUIItem>)
}
