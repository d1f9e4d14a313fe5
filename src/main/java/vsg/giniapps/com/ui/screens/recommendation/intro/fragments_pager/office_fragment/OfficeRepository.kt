/*
 * Holds the office items by reference, and setData keeps the caller's list itself.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.office_fragment

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

class OfficeRepository(private var offices: List<NeighborhoodAreaDetailsListUIItem>) : OfficeContract.Repository{
    override fun getNumberOfItems(): Int {
        return offices.size
    }

    override fun getCurrentItem(position: Int): NeighborhoodAreaDetailsListUIItem {
        // Throws IndexOutOfBoundsException for positions outside 0 until size.
        return offices[position]
    }
    override fun setData(data: List<NeighborhoodAreaDetailsListUIItem>) {
        offices = data
    }
}
