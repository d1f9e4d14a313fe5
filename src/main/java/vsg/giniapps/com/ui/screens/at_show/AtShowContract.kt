/*
 * Defines the MVP contract for the at-show screen. The view exposes loader, panel, animation and
 * fragment operations. The presenter handles event clicks, the panel toggle and list data for the
 * adapter. The repository loads the current exhibition, the combo list and a single exhibition by
 * date, and keeps a click-enable flag that the presenter uses to block repeated event clicks.
 */
package vsg.giniapps.com.ui.screens.at_show

import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.base.Interfaces

interface AtShowContract {

    interface View {
        fun initDataList()
        fun hideLoader()
        fun setListeners()
        fun animateChangesUp()
        fun animateChangesDown()
        fun showPickShowScreen()
        fun hidePickShowScreen()
        fun showLoader()
        /**
         * Takes the exhibition whose screen should be shown; the presenter hides the pick-show
         * panel before calling this or `showCheckListScreen`.
         */
        fun showAttendScreen(currentUserExhibition: UserExhibitionResponse)
        fun showCheckListScreen(userExhibitionResponse: UserExhibitionResponse)
        fun isActive(): Boolean
    }

    interface Presenter : BasePresenter {
        /**
         * Receives the exhibition date ID of the tapped list item.
         */
        fun onEventClicked(exhibitionDateID: Int)
        fun getItemsSize(): Int
        fun getCurrentItem(position: Int): UserExhibitionResponse
        /**
         * `visibility` is a `View` visibility constant; `VISIBLE` hides the panel and any other
         * value shows it.
         */
        fun containerLayoutClicked(visibility: Int)
        fun showAttendScreen(currentUserExhibition: UserExhibitionResponse)
    }

    interface Repository {
        fun getCurrentUserExhibition(onReceived: Interfaces.OnReceived<UserExhibitionResponse>)
        fun getExhibitionCombo(exhibitionComboCallback: Interfaces.OnReceived<List<UserExhibitionResponse>>)
        /**
         * Back the presenter's `getItemsSize` and `getCurrentItem`, which the list adapter reads.
         */
        fun getItemsOfSize(): Int
        fun currentItem(position: Int): UserExhibitionResponse
        fun getUserExhibition(exhibitionDateID: Int, atShowExhibitionCallback: Interfaces.OnReceived<UserExhibitionResponse>)
        /**
         * While false, new event clicks are ignored.
         */
        fun isEnableToClick(): Boolean
        fun setEnableToClick(enableToClick: Boolean)
    }
}
