/*
 * Sets a new hall and booth on a user exhibition, sends it to the server and returns the server's
 * copy with its dates reformatted. The injected userExhibition is changed in place and then passed
 * to request.cloneUserExhibition before the call is queued. On success, the body's start date and
 * every level's date go through vsgTimeAndDate before callback.onSuccess. An authentication
 * failure reaches callback.onError with true, and any other failure with false.
 */
package vsg.giniapps.com.data.repositories.at_show.attend

import retrofit2.Call
import retrofit2.Response

import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.ApiServerCalls
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback
import vsg.giniapps.com.data.network.entities.request_object.update_user_exhibition.UpdateUserExhibitionRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.at_show.attend.AttendContract
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate

class AttendRepository(
    val userManager: UserManager,
    val apiServerCalls: ApiServerCalls,
    val userExhibition: UserExhibitionResponse,
    private val vsgTimeAndDate: VsgTimeAndDate
) : AttendContract.Repository {

    /**
     * Holds the latest successful response body after its dates are reformatted; it stays null
     * until the first success and each later success replaces it.
     */
    var userExhibitionResponse: UserExhibitionResponse? = null

    override fun updateUserExhibition(
        hall: String,
        booth: String,
        callback: Interfaces.OnReceived<UserExhibitionResponse>
    ) {
        // The shared userExhibition keeps the new hall and booth even if the request later fails.
        userExhibition.hallDesc = hall
        userExhibition.booth = booth

        val request = UpdateUserExhibitionRequest()
        request.cloneUserExhibition(userExhibition)

        apiServerCalls.updateUserExhibition(request)
            .enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(apiServerCalls, userManager) {
                override fun onSuccessfulResponse(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {

                    userExhibitionResponse = response?.body()
                    // A null body skips this whole block, so the callback gets neither onSuccess
                    // nor onError.
                    userExhibitionResponse?.let { exhibitionResponse ->
                        userExhibitionResponse?.exhibitionStartDate =
                            formatDate(exhibitionResponse.exhibitionStartDate)
                        val levels = userExhibitionResponse?.levels

                        // Each level's date string is replaced in place, so the object handed to
                        // onSuccess carries only reformatted dates.
                        levels?.let { level ->
                            for (i in level.indices) {
                                level[i].exhibitionLevelDate = formatDate(level[i].exhibitionLevelDate)
                            }
                        }
                        callback.onSuccess(exhibitionResponse)
                    }
                }

                override fun onFailureAuthentication(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                    callback.onError(true, "")
                }

                override fun onFailureResponse(call: Call<UserExhibitionResponse>?, t: Throwable?) {
                    callback.onError(false, "")
                }
            })
    }

    /**
     * Delegates to vsgTimeAndDate.changeDateFormat and returns its result unchanged.
     */
    fun formatDate(date: String) = vsgTimeAndDate.changeDateFormat(date)
}
