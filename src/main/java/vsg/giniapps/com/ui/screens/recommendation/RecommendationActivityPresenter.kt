/*
 * Forwards recommendation screen events to the view, and the back arrow closes the screen.
 */
package vsg.giniapps.com.ui.screens.recommendation

import vsg.giniapps.com.ui.screens.recommendation.intro.RecommendationNavigationHandler

class RecommendationActivityPresenter(
    private val viewNavigationHandler: RecommendationNavigationHandler,
    private val view: RecommendationActivityContract.View
) : RecommendationActivityContract.Presenter {

    override fun onBackArrowClicked() {
        view.closeScreen()
    }

    /**
     * The intro screen is requested first, then the listeners are set.
     */
    override fun start() {
        viewNavigationHandler.showIntroRecommendationScreen()
        view.setListeners()
    }
}
