/*
 * Contract for the account screen: the View offers layout loading, field setters, listener wiring
 * and navigation, while the Presenter handles the improve-rating and back clicks.
 */
package vsg.giniapps.com.ui.screens.account

import vsg.giniapps.com.ui.base.BasePresenter

interface AccountContract {

    interface View {

        fun onBackPressed()

        fun init()

        /**
         * Only one of the three load methods should run, and it must run before init().
         */
        fun loadSilverLayout()

        fun loadGoldLayout()

        fun loadDiamondLayout()

        fun setToolbarTitle()

        fun setUserName(userName: String)

        fun setSecurityRateSince(securityRateSince: String)

        fun setMemberSince(memberSince: String)

        fun setProfilePic(profilePicPath: String?)

        fun setListeners()

        fun showContactUsScreen()

    }

    interface Presenter : BasePresenter {

        fun onImproveRatingButtonClicked()

        fun onBackImagePressed()

    }

}
