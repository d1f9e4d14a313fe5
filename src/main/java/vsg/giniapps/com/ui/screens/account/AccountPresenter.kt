/*
 * Presenter for the account screen. On start it picks a layout by the user's rating, then fills
 * the screen from the user manager and wires listeners; button clicks are sent back to the view.
 */
package vsg.giniapps.com.ui.screens.account

import vsg.giniapps.com.data.managers.UserManagerInterface
import vsg.giniapps.com.utils.enums.UserRating

class AccountPresenter(private val view: AccountContract.View,
                       private val userManager: UserManagerInterface) : AccountContract.Presenter {

    override fun start() {
        // Must run before view.init(), which looks up views inside the layout chosen here.
        checkUserRating()
        view.init()
        view.setToolbarTitle()

        view.setUserName(userManager.userFullName)

        view.setSecurityRateSince(userManager.getSecurityRateSince())

        view.setMemberSince(userManager.getMemberSince())

        view.setProfilePic(userManager.getProfilePicPath())

        view.setListeners()

    }

    fun checkUserRating() {

        val userRating = userManager.getUserRating()

        // Ratings are compared by their userRating value; a rating matching none of the three
        // loads no layout.
        if (userRating == UserRating.USER_SILVER_RATING.userRating) {
            view.loadSilverLayout()
        } else if (userRating == UserRating.USER_GOLD_RATING.userRating) {
            view.loadGoldLayout()
        } else if (userRating == UserRating.USER_DIAMOND_RATING.userRating) {
            view.loadDiamondLayout()
        }

    }

    override fun onImproveRatingButtonClicked() {
        view.showContactUsScreen()
    }

    override fun onBackImagePressed() {
        view.onBackPressed()
    }
}
