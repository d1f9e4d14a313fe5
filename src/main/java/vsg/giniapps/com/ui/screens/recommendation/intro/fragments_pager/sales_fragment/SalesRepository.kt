/*
 * Holds the sales list by reference and serves its size and its items by index. setData swaps the
 * reference without copying, and a position outside 0 until size throws.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.sales_fragment

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

class SalesRepository(private var sales: List<NeighborhoodAreaDetailsListUIItem>) : Salescontract.Repository{

    override fun getCurrentItem(position: Int): NeighborhoodAreaDetailsListUIItem {
        return sales[position]
    }

    override fun getNumberOfItems(): Int {

        return sales.size
    }

    override fun setData(sales: List<NeighborhoodAreaDetailsListUIItem>) {
        this.sales = sales
    }
}
