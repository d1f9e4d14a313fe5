/*
 * Defines the contracts of the panic screen. The presenter talks to the activity only through View
 * and to data only through Repository. The activity talks back only through Presenter.
 */
package vsg.giniapps.com.ui.screens.panic_button

import vsg.giniapps.com.data.managers.UserManagerInterface
import vsg.giniapps.com.data.network.response.panicButton.EmergencyContact
import vsg.giniapps.com.data.network.response.panicButton.PanicButtonResponse
import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.base.Interfaces

interface PanicContract{


    /**
     * Commands the presenter issues; setListeners and finishLoading follow the outcome of the
     * panic data request.
     */
    interface View{
        fun setListeners()
        fun startPanicButtonPulseAnimation()
        fun enablePoliceButton()
        fun enableFirefightersButton()
        fun enableHospitalButton()
        fun showPanics()
        fun startPanicAnimationBase()
        fun removePanicButtonClickListener()
        fun closeScreen()
        fun showDialCall(emergencyContactPhone:String)
        fun showMap(emergencyContactAddress: String)
        fun finishLoading()
    }

    /**
     * getSizeOfItems and getItem feed the contact list adapter; the on* methods are user events.
     */
    interface Presenter : BasePresenter{
        fun onWindowFocusChanged(isVisible: Boolean)
        fun getSizeOfItems():Int
        fun getItem(position: Int) : EmergencyContact
        fun onPanicButtonClicked()
        fun onBackArrowPressed()
        fun onPhoneClicked(emergencyContactPhone: String)
        fun onMapClicked(emergencyContactAddress: String)
        fun onPoliceButtonClicked()
        fun onFirefightersButtonClicked()
        fun onHospitalButtonClicked()
    }


    interface Repository{
        fun getUserManager():UserManagerInterface
        /**
         * Asynchronous fetch that reports through OnReceived with either the response or an
         * authentication flag and an error message.
         */
        fun getPanicButton(longitude: String,latitude : String,onReceived: Interfaces.OnReceived<PanicButtonResponse>)
        fun getPanicButtonResponses() : PanicButtonResponse
        fun setPanicButtonResponses(panicButtonResponses: PanicButtonResponse)
        fun getPanicItem(position: Int): EmergencyContact
        fun getSizeOfItems(): Int
    }
}
