/*
 * Pairs the recommendation screen's view calls with its presenter's back-arrow handling.
 */
package vsg.giniapps.com.ui.screens.recommendation

import vsg.giniapps.com.ui.base.BasePresenter

interface RecommendationActivityContract {
    interface View {
        fun setListeners()
        fun closeScreen()
    }

    interface Presenter : BasePresenter {
        fun onBackArrowClicked()
    }
}
