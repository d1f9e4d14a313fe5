/*
 * Keeps the store list by reference and serves its size and its items by index. setData replaces
 * the reference without copying, and any position outside 0 until size throws.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.store_fragment

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

class StoreRepository(private var stores: List<NeighborhoodAreaDetailsListUIItem>) : StoreContract.Repository {

    override fun getNumberOfItems(): Int {
        return stores.size
    }

    override fun getCurrentItem(position: Int): NeighborhoodAreaDetailsListUIItem {
        return stores[position]
    }

    override fun setData(data: List<NeighborhoodAreaDetailsListUIItem>) {
        this.stores = data
    }
}
