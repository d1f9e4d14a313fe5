/*
 * Fetches panic-button data for a longitude/latitude pair, keeps the last body it receives in
 * memory, and serves its emergency contacts by position. getPanicButton stores the body before
 * calling onSuccess, so getPanicItem and getSizeOfItems read the new list once the callback fires.
 * Calling either of them before any body has been stored, through a successful request or
 * setPanicButtonResponses, throws because the field is lateinit.
 */
package vsg.giniapps.com.data.repositories.panic_button

import retrofit2.Call
import retrofit2.Response

import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.ApiServerCalls
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback
import vsg.giniapps.com.data.network.response.panicButton.EmergencyContact
import vsg.giniapps.com.data.network.response.panicButton.PanicButtonResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.panic_button.PanicContract

class PanicButtonRepository(
    val apiServerCalls: ApiServerCalls,
    private val userManager: UserManager
) : PanicContract.Repository {
    private lateinit var panicButtonResponses: PanicButtonResponse
    override fun getUserManager() = userManager
    override fun getPanicButtonResponses(): PanicButtonResponse = panicButtonResponses
    override fun setPanicButtonResponses(panicButtonResponses: PanicButtonResponse) { this.panicButtonResponses = panicButtonResponses }

    override fun getPanicButton(
        longitude: String,
        latitude: String,
        callback: Interfaces.OnReceived<PanicButtonResponse>
    ) {
        apiServerCalls.getPanicButton(longitude, latitude).enqueue(object : HandleTokenChangedErrorCallback<PanicButtonResponse>(apiServerCalls, userManager){
            override fun onSuccessfulResponse(call: Call<PanicButtonResponse>?, response: Response<PanicButtonResponse>?) {
                val panicButtonResponse = response?.body()
                // A response without a body leaves the stored value unchanged and calls neither
                // onSuccess nor onError.
                if (panicButtonResponse != null) {
                    panicButtonResponses = panicButtonResponse
                    callback.onSuccess(panicButtonResponse)
                }
            }
            override fun onFailureResponse(call: Call<PanicButtonResponse>?, t: Throwable?) {
                callback.onError(false, "onFailureResponse")
            }
            // onError gets true only on this authentication path and false on the failure path
            // above, so the caller can tell the two apart.
            override fun onFailureAuthentication(call: Call<PanicButtonResponse>?, response: Response<PanicButtonResponse>?) {
                callback.onError(true, "onFailureAuthentication")
            }
        })
    }

    override fun getPanicItem(position: Int): EmergencyContact {
        // Positions follow the order of emergencyContacts; a position outside 0 until
        // getSizeOfItems() throws IndexOutOfBoundsException.
        return panicButtonResponses.emergencyContacts[position]
    }

    override fun getSizeOfItems(): Int {
        return panicButtonResponses.emergencyContacts.size
    }
}
