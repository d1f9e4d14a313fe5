/*
 * Drives the at-show screen. `start` wires listeners and fires two independent requests, one for
 * the user's current exhibition and one for the combo list; only the list callback sets up the
 * list. The current exhibition is routed by `decideWhichScreenToShow` to the attend screen, the
 * checklist, or the pick-show panel. Event clicks pass through a click-enable flag held in the
 * repository, so only one lookup runs at a time, plus a one-second cooldown after success.
 */
package vsg.giniapps.com.ui.screens.at_show

import android.os.Handler
import android.view.View
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.AtShowRepository
import vsg.giniapps.com.ui.base.Interfaces

class AtShowPresenter : AtShowContract.Presenter {

    /**
     * Written by the activity in `onPause` and `onResume`.
     */
    var isAppOnBackground = false
    private val view: AtShowContract.View
    private val atShowRepository: AtShowRepository

    constructor(view: AtShowContract.View, atShowRepository: AtShowRepository) {
        this.view = view
        this.atShowRepository = atShowRepository
    }

    override fun onEventClicked(exhibitionDateID: Int) {

        // The flag is cleared before the request so taps during loading are dropped. Success
        // re-enables it after one second; errors re-enable it at once.
        if (atShowRepository.isEnableToClick()) {
            atShowRepository.setEnableToClick(false)
            view.showLoader()
            atShowRepository.getUserExhibition(exhibitionDateID, object : Interfaces.OnReceived<UserExhibitionResponse> {
                override fun onSuccess(result: UserExhibitionResponse) {
                    // A null or non-zero `userExhibitionID` goes through the full decision.
                    // Exactly 0 goes straight to the attend screen; for example, ID 0 leads to
                    // attend, while ID 7 is rechecked against the date ID.
                    if (result.userExhibitionID == null || result.userExhibitionID != 0){
                       decideWhichScreenToShow(result)
                    }else {
                        showAttendScreen(result)
                    }
                    // Clicks stay blocked for a short while after a result
                    Handler().postDelayed({ atShowRepository.setEnableToClick(true) },1000)
                }

                override fun onError(isAuthenticationFailure: Boolean, error: String) {
                    atShowRepository.setEnableToClick(true)
                    view.hideLoader()
                }
            })
        }
    }

    /**
     * For example, `View.GONE` or `View.INVISIBLE` both lead to showing the panel.
     */
    override fun containerLayoutClicked(visibility: Int) {
        if (visibility == View.VISIBLE) {
            hidePickShowScreen()
        } else {
            showPickShowScreen()
        }
    }

    private fun hidePickShowScreen() {
        view.hidePickShowScreen()
        view.animateChangesUp()
    }

    /**
     * Only this direction checks `isActive`, since it may run from a network callback after the
     * activity has closed.
     */
    private fun showPickShowScreen() {
        if (view.isActive()) {
            view.showPickShowScreen()
            view.animateChangesDown()
        }
    }

    override fun showAttendScreen(currentUserExhibition: UserExhibitionResponse) {
        hidePickShowScreen()
        view.showAttendScreen(currentUserExhibition)
    }
    private fun showCheckList(currentUserExhibition: UserExhibitionResponse) {
        hidePickShowScreen()
        view.showCheckListScreen(currentUserExhibition)
    }

    /**
     * The two requests are not ordered, so either callback may arrive first. The loader is hidden
     * only on the error paths or when the pick-show panel ends up shown.
     */
    override fun start() {
        view.setListeners()
        view.showLoader()
        atShowRepository.getCurrentUserExhibition(object : Interfaces.OnReceived<UserExhibitionResponse> {
            override fun onSuccess(currentUserExhibition: UserExhibitionResponse) {
                if (view.isActive()) {
                    decideWhichScreenToShow(currentUserExhibition)
                }
            }

            override fun onError(isAuthenticationFailure: Boolean, error: String) {
                if (view.isActive()) {
                    view.hideLoader()
                }
            }
        })
        atShowRepository.getExhibitionCombo(object : Interfaces.OnReceived<List<UserExhibitionResponse>> {
            // Unlike the first request, this callback does not check `isActive`.
            override fun onSuccess(comboList: List<UserExhibitionResponse>) {
                view.initDataList()
            }

            override fun onError(isAuthenticationFailure: Boolean, error: String) {
                view.hideLoader()
            }
        })
    }

    /**
     * Routes by the two IDs. With date 5 and user 0 it shows attend; with date 5 and user 7 it
     * shows checklist. Date 0, null, negative, or date 5 with a null or negative user ID show the
     * pick-show panel. Only the pick-show path hides the loader here.
     */
    fun decideWhichScreenToShow(currentUserExhibition: UserExhibitionResponse){
        if(currentUserExhibition.exhibitionDateID == null || currentUserExhibition.exhibitionDateID!! != 0) {

            if((currentUserExhibition.exhibitionDateID ?: 0) > 0 && currentUserExhibition.userExhibitionID != null && currentUserExhibition.userExhibitionID!! == 0){
                showAttendScreen(currentUserExhibition)
            }

            else if((currentUserExhibition.exhibitionDateID ?: 0) > 0 && (currentUserExhibition.userExhibitionID ?: 0) > 0){
                showCheckList(currentUserExhibition)
            }else{
                showPickShowScreen()
                view.hideLoader()
            }

        }else{
            showPickShowScreen()
            view.hideLoader()
        }
    }

    /**
     * Both list accessors delegate to the repository, which holds the loaded combo list.
     */
    override fun getCurrentItem(position: Int): UserExhibitionResponse {
        return atShowRepository.currentItem(position)
    }

    override fun getItemsSize(): Int {
        return atShowRepository.getItemsOfSize()
    }
}
