/*
 * Declares the three roles of the attend screen. The repository sends the entered hall and booth
 * and returns the updated exhibition through a callback, the view shows titles, a loader and the
 * next screen, and the presenter handles the attend click.
 */
package vsg.giniapps.com.ui.screens.at_show.attend

import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.base.Interfaces

interface AttendContract {
    interface Repository{

        fun updateUserExhibition(hall: String,
                                  booth: String,
                                  callback: Interfaces.OnReceived<UserExhibitionResponse>)



    }

    interface View{
        fun showLevelsScreen(result: UserExhibitionResponse)

        /**
         * The presenter checks this before touching the view, because results arrive later through
         * callbacks.
         */
        fun isActive(): Boolean

        fun setDateTitle(exhibitionStartDate: String)

        fun setTitle(exhibitionName: String)
        fun setListeners()

        fun showLoader()

        fun hideLoader()
    }

    interface Presenter : BasePresenter {
        fun onAttendClicked(hall:String,booth:String)
    }
}
