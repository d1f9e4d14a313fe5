/*
 * Groups the sales screen's view, presenter and repository roles as nested interfaces. Each one
 * only extends its shared recommended base interface and adds no members.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.sales_fragment

import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBasePresenter
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBaseRepository
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBaseView

interface Salescontract {
    interface View : RecommendedBaseView
    interface Presenter : RecommendedBasePresenter
    interface Repository : RecommendedBaseRepository
}
