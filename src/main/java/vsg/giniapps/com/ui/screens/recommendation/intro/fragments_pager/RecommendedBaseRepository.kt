/*
 * Storage contract behind a list presenter: replace the held list, read an item by index, and
 * count the items.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

interface RecommendedBaseRepository {

    fun setData(data: List<NeighborhoodAreaDetailsListUIItem>)
    fun getCurrentItem(position: Int) : NeighborhoodAreaDetailsListUIItem
    fun getNumberOfItems() : Int
}
