/*
 * Forwards the adapter's requests for the item count and for single items to the office
 * repository, and replaces the repository's list on update. It keeps no list of its own, and start
 * does nothing.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.office_fragment

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

class OfficePresenter(
    var view: OfficeContract.View,
    private val officeRepository: OfficeContract.Repository
) :
    OfficeContract.Presenter {

    override fun getItemsSize(): Int {
        return officeRepository.getNumberOfItems()
    }

    override fun getItemByPosition(position: Int): NeighborhoodAreaDetailsListUIItem {
        return officeRepository.getCurrentItem(position)
    }

    override fun onUpdateDataList(data: List<NeighborhoodAreaDetailsListUIItem>) {
        officeRepository.setData(data)
    }
    override fun start() {

    }

}
