/*
 * Drives the area autocomplete list: when the typed text passes the validation helper, it asks the
 * area search repository for matching cities and stores the results in the contract repository.
 * The list adapter then reads rows back through getCurrentItem and getItemsSize. After each update
 * the presenter picks the background and the no-result title from the result count and the query
 * length. A keyboard flag closes the soft keyboard once per scroll drag and re-arms when scrolling
 * goes idle.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete

import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.data.repositories.radar_search.AreaSearchRepository
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.utils.validation.ValidationHelper

class RecommendationAutoCompletePresenter(
    private val view: RecommendationAutoCompleteContract.View,
    private val recommendationAutoCompleteRepository: RecommendationAutoCompleteContract.Repository,
    private val areaSearchRepository: AreaSearchRepository,
    private val validationHelper: ValidationHelper
) : RecommendationAutoCompleteContract.Presenter {

    /**
     * Set after a drag closes the keyboard, so further drag events don't close it again;
     * onScrollListIdle clears it.
     */
    private var isKeyboardClosed: Boolean = false

    override fun onUpdateDataChange(stringArea: String) {
        if (validationHelper.isMoreThenOneChar(stringArea)) {
            areaSearchRepository.searchCityArea(stringArea, object : Interfaces.OnReceived<List<CityAcResponse>> {
                override fun onSuccess(result: List<CityAcResponse>) {
                    result.toMutableList().let {
                        // Results that arrive after the view has stopped being active are dropped.
                        if (view.isActive()) updateData(it, stringArea)
                    }
                }

                override fun onError(isAuthenticationFailure: Boolean, error: String) {
                    if (view.isActive()) {
                        view.hideProgressBar()
                        // On error the stored list stays as it was; only the spinner and the
                        // background change.
                        view.setFillBackGround()
                    }
                }
            })
        } else {
            // Rejected input clears the list with an empty query, so the transparent background
            // shows with no no-result title.
            if (view.isActive()) updateData(mutableListOf(), "")
        }
    }

    override fun onScrollDragging() {
        if (!isKeyboardClosed) {
            view.closeSoftKeyboard()
            isKeyboardClosed = !isKeyboardClosed
        }
    }

    override fun onScrollListIdle() {
        isKeyboardClosed = false
    }

    override fun updateData(areas: List<CityAcResponse>, stringArea: String) {
        // The repository must hold the new list before refreshList, because the adapter reads rows
        // back from it.
        recommendationAutoCompleteRepository.setAreas(areas)
        checkWhichBackgroundToDisplay(areas, stringArea)
        view.refreshList()
        view.hideProgressBar()
    }

    private fun checkWhichBackgroundToDisplay(areas: List<CityAcResponse>, stringArea: String) {
        if (view.isActive()) {
            when {
                // For example, no results for "Rom" (3 chars) shows the no-result title, while no
                // results for "Ro" (2 chars) hides it.
                areas.size < 1 && (stringArea.length > 2) -> {
                    view.setTransparentBackground()
                    view.showNoResultTitle()
                }
                areas.size < 1 && (stringArea.length <= 2) -> {
                    view.setTransparentBackground()
                    view.hideNoResultTitle()
                }
                else -> {
                    view.setFillBackGround()
                    view.hideNoResultTitle()
                }
            }
        }
    }

    override fun onItemClicked(area: CityAcResponse) {
        view.closeSoftKeyboard()
        view.setArea(area)
    }

    override fun getCurrentItem(position: Int): CityAcResponse =
            recommendationAutoCompleteRepository.getArea(position)

    override fun getItemsSize(): Int = recommendationAutoCompleteRepository.getNumberOfItems()

    override fun start() {
        // Restores the areas the repository already holds. The empty query means an empty list
        // never shows the no-result title.
        recommendationAutoCompleteRepository.getAreas().also {
            checkWhichBackgroundToDisplay(it, "")
            view.showAreas(it)
        }
    }

}
