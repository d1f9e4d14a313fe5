/*
 * Holds a list of city autocomplete results that starts as the constructor argument and is
 * replaced as a whole by setAreas; getArea, getNumberOfItems and getAreas all read whichever list
 * is current.
 */
package vsg.giniapps.com.data.repositories.recommendation_auto_complete

import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete.RecommendationAutoCompleteContract

class RecommendationAutoCompleteRepository(private var mutableAreas: List<CityAcResponse>) : RecommendationAutoCompleteContract.Repository {

    override fun setAreas(areas: List<CityAcResponse>) {
        mutableAreas = areas
    }

    override fun getArea(position: Int) = mutableAreas[position]

    override fun getNumberOfItems() = mutableAreas.size

    override fun getAreas() = mutableAreas
}
