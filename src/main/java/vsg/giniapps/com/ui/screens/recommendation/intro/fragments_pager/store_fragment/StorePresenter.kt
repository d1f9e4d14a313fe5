/*
 * Forwards list updates, the item count and lookups by position to the repository passed in. It
 * keeps no list itself, so the results follow whatever the repository currently holds.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.store_fragment

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

class StorePresenter(private val storeRepository: StoreContract.Repository) : StoreContract.Presenter {

    override fun start() {
    }

    override fun getItemsSize(): Int {
        return storeRepository.getNumberOfItems()
    }

    override fun getItemByPosition(position: Int): NeighborhoodAreaDetailsListUIItem {
        return storeRepository.getCurrentItem(position)
    }

    override fun onUpdateDataList(stores: List<NeighborhoodAreaDetailsListUIItem>) {
        storeRepository.setData(stores)
    }

}
