/*
 * Drives the panic screen. start reads the user's last location and requests panic data. On
 * success it wires the listeners, hides the loader, enables only the services that have a phone
 * number and shows the contact list. On error it only wires the listeners. Later list and button
 * queries read back through the repository, and click events become view commands.
 */
package vsg.giniapps.com.ui.screens.panic_button

import vsg.giniapps.com.data.network.response.panicButton.EmergencyContact
import vsg.giniapps.com.data.network.response.panicButton.PanicButtonResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.VsgUserLocation

class PanicButtonPresenter(val view : PanicContract.View,private val panicButtonRepository: PanicContract.Repository):PanicContract.Presenter{
    override fun start() {
        val vsgUserLocation: VsgUserLocation? = panicButtonRepository.getUserManager().getVsgUserLocation()
        // "0" is sent for both coordinates when no location is known.
        var longitude = "0"
        var latitude = "0"
        if (vsgUserLocation != null) {
            longitude = vsgUserLocation.longitude.toString()
            latitude = vsgUserLocation.latitude.toString()
        }
        panicButtonRepository.getPanicButton(longitude,latitude,object : Interfaces.OnReceived<PanicButtonResponse>{

            override fun onSuccess(result: PanicButtonResponse) {
                // setListeners is called in both branches, so the panic and back buttons work even
                // when the request fails.
                view.setListeners()
                view.finishLoading()
                checkToEnableButtons(result)
                view.showPanics()
            }

            override fun onError(isAuthenticationFailure: Boolean, error: String) {
                view.setListeners()
            }
        })
    }

    private fun checkToEnableButtons(result : PanicButtonResponse){

        // Each service button is enabled only when its phone is non-null; a missing phone leaves
        // that button without a click listener.
        if (result.policePhone != null) {
            view.enablePoliceButton()
        }
        if (result.firefightersPhone != null)
        {
            view.enableFirefightersButton()
        }
        if (result.hospitalPhone != null)
        {
            view.enableHospitalButton()
        }
    }

    override fun onWindowFocusChanged(isVisible: Boolean) {
        // Losing focus does nothing; the pulse is only started when focus is gained.
        if (isVisible)
        {
            view.startPanicButtonPulseAnimation()

        }
    }

    override fun getSizeOfItems(): Int {
        return panicButtonRepository.getSizeOfItems()
    }

    override fun getItem(position: Int): EmergencyContact = panicButtonRepository.getPanicItem(position)

    override fun onPanicButtonClicked() {
        view.startPanicAnimationBase()
        view.removePanicButtonClickListener()
    }

    override fun onBackArrowPressed()
    {
        view.closeScreen()
    }

    override fun onPhoneClicked(emergencyContactPhone: String) {
        view.showDialCall(emergencyContactPhone)
    }

    override fun onMapClicked(emergencyContactAddress: String) {
        view.showMap(emergencyContactAddress)
    }

    override fun onPoliceButtonClicked() {
        // The !! relies on this button being clickable only when checkToEnableButtons saw a police
        // phone; if the repository's response lacks it now, a NullPointerException is thrown.
        val policePhone = panicButtonRepository.getPanicButtonResponses().policePhone!!
        view.showDialCall(policePhone)
    }

    override fun onFirefightersButtonClicked() {
        val firefightersPhone = panicButtonRepository.getPanicButtonResponses().firefightersPhone!!
        view.showDialCall(firefightersPhone)
    }

    override fun onHospitalButtonClicked() {
        val hospitalPhone = panicButtonRepository.getPanicButtonResponses().hospitalPhone!!
        view.showDialCall(hospitalPhone)
    }

}
