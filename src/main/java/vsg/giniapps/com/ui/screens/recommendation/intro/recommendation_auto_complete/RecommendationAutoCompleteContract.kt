/*
 * Contract for the area auto-complete list: the Presenter gives the list adapter its item count
 * and items, reacts to clicks and new search text, and keeps the results in a Repository holding
 * the current CityAcResponse areas. The View shows areas, toggles the no-result title, progress
 * bar and background, and passes a chosen area on through setArea.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete

import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.ui.base.BaseAutoCompletePresenter

interface RecommendationAutoCompleteContract {

    interface View {

        fun closeSoftKeyboard()

        fun setArea(area: CityAcResponse)

        fun updateAreaText(area: String)
        fun setFillBackGround()
        fun setTransparentBackground()
        fun showAreas(areas: List<CityAcResponse>)
        fun showNoResultTitle()
        fun hideNoResultTitle()
        fun refreshList()
        fun isActive(): Boolean
        fun showProgressBar()
        fun hideProgressBar()
    }

    interface Presenter : BaseAutoCompletePresenter {
        fun onItemClicked(area: CityAcResponse)

        fun getItemsSize(): Int

        fun getCurrentItem(position: Int): CityAcResponse

        /**
         * Takes both the result list and the search string it belongs to.
         */
        fun updateData(areas: List<CityAcResponse>,stringArea: String)
        fun onUpdateDataChange(area: String)
    }

    interface Repository {
        fun getNumberOfItems(): Int

        fun getArea(position: Int): CityAcResponse

        fun getAreas(): List<CityAcResponse>

        fun setAreas(areas: List<CityAcResponse>)
    }
}
