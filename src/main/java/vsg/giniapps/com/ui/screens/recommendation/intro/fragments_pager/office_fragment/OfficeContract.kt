/*
 * Groups the office page's view, presenter and repository types, each extending a shared
 * recommended base contract without adding members.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.office_fragment

import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBasePresenter
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBaseRepository
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBaseView

interface OfficeContract {

    interface View : RecommendedBaseView

    interface Presenter : RecommendedBasePresenter

    interface Repository : RecommendedBaseRepository
}
