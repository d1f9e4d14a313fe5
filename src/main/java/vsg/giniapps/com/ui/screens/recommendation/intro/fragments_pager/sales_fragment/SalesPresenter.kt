/*
 * Relays list updates, the item count and lookups by position to the repository it is given and
 * keeps no list of its own. Both getters return whatever the repository last received through
 * setData.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.sales_fragment

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

class SalesPresenter(val view: Salescontract.View,
                     private val salesRepository:Salescontract.Repository
): Salescontract.Presenter {

    override fun start() {
    }
    override fun onUpdateDataList(sales: List<NeighborhoodAreaDetailsListUIItem>) {
        salesRepository.setData(sales)
    }

    override fun getItemsSize(): Int {
        return salesRepository.getNumberOfItems()
    }

    override fun getItemByPosition(position: Int): NeighborhoodAreaDetailsListUIItem {
        return salesRepository.getCurrentItem(position)
    }

}
