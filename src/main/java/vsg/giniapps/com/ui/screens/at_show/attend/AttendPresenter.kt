/*
 * Drives the attend screen. On start it copies the exhibition's start date and name from the
 * repository into the view. On an attend click it sends the hall and booth through the repository
 * and shows a loader until the callback answers.
 */
package vsg.giniapps.com.ui.screens.at_show.attend

import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.attend.AttendRepository
import vsg.giniapps.com.ui.base.Interfaces

class AttendPresenter(val view:AttendContract.View,
                      private val attendRepository: AttendRepository) : AttendContract.Presenter {


    override fun start() {
        view.setDateTitle(attendRepository.userExhibition.exhibitionStartDate)
        view.setTitle(attendRepository.userExhibition.exhibitionName)
        view.setListeners()
        view.hideLoader()
    }


    override fun onAttendClicked(hall: String, booth: String) {
        // The loader is shown only while the fragment is added, but the request is sent either
        // way.
        if(view.isActive()) {
            view.showLoader()
        }
        attendRepository.updateUserExhibition(hall, booth,object :
            Interfaces.OnReceived<UserExhibitionResponse> {
            // The levels screen opens with the returned exhibition before the loader is hidden. If
            // the view is no longer active, the result is dropped.
            override fun onSuccess(result: UserExhibitionResponse) {
                if(view.isActive()) {
                    view.showLevelsScreen(result)
                    view.hideLoader()
                }
            }

            // Only the loader is hidden. The error text and isAuthenticationFailure are not used.
            override fun onError(isAuthenticationFailure: Boolean, error: String) {
                if(view.isActive()) {
                    view.hideLoader()
                }
            }
        })
    }
}
