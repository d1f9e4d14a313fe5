/*
 * Declares navigation calls for moving between the recommendation intro and an area auto-complete
 * screen, and for handing a chosen CityAcResponse back.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro

import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse

interface RecommendationNavigationHandler {
    fun showIntroRecommendationScreen()
    fun showAutoCompleteScreenIfNotVisible(text: String)
    fun updateAreaAutoCompleteScreen(area: String)
    fun transferAreaAutoCompleteToRecommendation(area: CityAcResponse)
    fun removeAutoCompleteFragment()
}
