/*
 * View contract whose only duty is attaching its list adapter.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager

interface RecommendedBaseView {
    fun setAdapter()
}
