/*
 * Nests the store screen's view, presenter and repository interfaces, each extending a shared
 * recommended base with nothing added. The outer class serves only as a namespace.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.store_fragment

import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBasePresenter
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBaseRepository
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBaseView

class StoreContract {
    interface View: RecommendedBaseView
    interface Presenter: RecommendedBasePresenter
    interface Repository: RecommendedBaseRepository
}
