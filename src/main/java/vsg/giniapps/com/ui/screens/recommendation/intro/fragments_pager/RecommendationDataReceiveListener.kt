/*
 * Lets a pager page accept the item list that the pager adapter gives it.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

interface RecommendationDataReceiveListener {
    fun updateData(uiItems: List<NeighborhoodAreaDetailsListUIItem>)
}
