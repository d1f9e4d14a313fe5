/*
 * Fetches exhibition data from the server for the at-show screen and hands it to callers through
 * OnReceived callbacks. Each fetch enqueues an asynchronous call whose
 * HandleTokenChangedErrorCallback subclass splits the outcome into success, failure and
 * authentication failure. On success, date strings are rewritten in place through VsgTimeAndDate
 * before the callback fires. The combo list is also cached, so the position-based accessors only
 * reflect data after getExhibitionCombo has succeeded.
 */
package vsg.giniapps.com.data.repositories.at_show

import retrofit2.Call
import retrofit2.Response
import vsg.giniapps.com.data.managers.UserManagerInterface
import vsg.giniapps.com.data.network.ApiServerCalls
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.at_show.AtShowContract
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate

class AtShowRepository (val apiServerCalls: ApiServerCalls, val userManager: UserManagerInterface, private val vsgTimeAndDate: VsgTimeAndDate):
    AtShowContract.Repository{
    /**
     * Plain flag kept for the contract; nothing in this class reads or changes it apart from the
     * getter and setter.
     */
    private var isEnableToClick: Boolean = true
    override fun isEnableToClick() = isEnableToClick
    override fun setEnableToClick(enableToClick: Boolean) { this.isEnableToClick = enableToClick }
    /**
     * Starts empty, so getItemsOfSize returns 0 until the combo fetch replaces it with the server
     * list.
     */
    var comboUserExhibitions = listOf<UserExhibitionResponse>()

    /**
     * The id is sent as its string form, so 42 goes out as "42".
     */
    override  fun getUserExhibition(exhibitionDateID: Int, atShowExhibitionCallback: Interfaces.OnReceived<UserExhibitionResponse>){

        val call =  apiServerCalls.getLevelsUserExhibition(exhibitionDateID.toString())
        call.enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(apiServerCalls, userManager){
            override fun onSuccessfulResponse(call: Call<UserExhibitionResponse>?, response: Response<UserExhibitionResponse>?) {
                val userExhibitionResponse = response?.body()
                // A successful call with a null body invokes neither onSuccess nor onError, so the
                // caller is never notified.
                if (userExhibitionResponse != null){

                    userExhibitionResponse.exhibitionStartDate = formatDate(userExhibitionResponse.exhibitionStartDate)

                    // Each level's date is reformatted in place on the same response object that
                    // is then passed to the callback.
                    for (i in 0 until userExhibitionResponse.levels.size){

                        userExhibitionResponse.levels[i].exhibitionLevelDate = formatDate(userExhibitionResponse.levels[i].exhibitionLevelDate)
                    }
                    atShowExhibitionCallback.onSuccess(userExhibitionResponse)
                }
            }

            override fun onFailureResponse(call: Call<UserExhibitionResponse>?, t: Throwable?) {
                // The boolean tells the caller which failure happened: false for a failed call
                // here, true for an authentication failure below; the message is always empty.
                atShowExhibitionCallback.onError(false, "")
            }

            override fun onFailureAuthentication(call: Call<UserExhibitionResponse>?, response: Response<UserExhibitionResponse>?) {
                atShowExhibitionCallback.onError(true, "")
            }

        })
    }

    /**
     * Same processing as getUserExhibition, but it fetches the current exhibition with no id.
     */
    override  fun getCurrentUserExhibition(onReceived: Interfaces.OnReceived<UserExhibitionResponse>){

        val call =  apiServerCalls.getAutoCompleteCurrentUserExhibition()
        call.enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(apiServerCalls, userManager){
            override fun onSuccessfulResponse(call: Call<UserExhibitionResponse>?, response: Response<UserExhibitionResponse>?) {
                val userExhibitionResponse = response?.body()

                if (userExhibitionResponse != null){

                    userExhibitionResponse.exhibitionStartDate = formatDate(userExhibitionResponse.exhibitionStartDate)

                    for (i in 0 until userExhibitionResponse.levels.size){

                        userExhibitionResponse.levels[i].exhibitionLevelDate = formatDate(userExhibitionResponse.levels[i].exhibitionLevelDate)
                    }
                    onReceived.onSuccess(userExhibitionResponse)
                }
            }

            override fun onFailureResponse(call: Call<UserExhibitionResponse>?, t: Throwable?) {
                // Unlike the other two fetches, a failed call here also reports true, so the
                // caller cannot tell it apart from an authentication failure.
                onReceived.onError(true, "")
            }

            override fun onFailureAuthentication(call: Call<UserExhibitionResponse>?, response: Response<UserExhibitionResponse>?) {
                onReceived.onError(true, "")
            }

        })
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 until getItemsOfSize(),
     * including any position before the combo has loaded.
     */
    override fun currentItem(position: Int) : UserExhibitionResponse{

        return comboUserExhibitions[position]
    }

    override fun getItemsOfSize() : Int{

        return comboUserExhibitions.size
    }


    override fun getExhibitionCombo(exhibitionComboCallback: Interfaces.OnReceived<List<UserExhibitionResponse>>) {


        val call =  apiServerCalls.getExhibitionCombo()
        call.enqueue(object : HandleTokenChangedErrorCallback<List<UserExhibitionResponse>>(apiServerCalls, userManager) {
            override fun onSuccessfulResponse(call: Call<List<UserExhibitionResponse>>?, response: Response<List<UserExhibitionResponse>>?) {
                val comboExhibitions = response?.body()
                if (comboExhibitions != null){
                    // The cache is assigned before the loop, but it is the same list, so the
                    // in-place date changes below also show through currentItem.
                    comboUserExhibitions = comboExhibitions

                    // Only each item's start date is reformatted; level dates in the combo items
                    // are left as the server sent them.
                    for (i in 0 until comboUserExhibitions.size){
                        comboExhibitions[i].exhibitionStartDate=formatDate(comboExhibitions[i].exhibitionStartDate)

                    }


                    exhibitionComboCallback.onSuccess(comboExhibitions)
                }
            }

            override fun onFailureResponse(call: Call<List<UserExhibitionResponse>>?, t: Throwable?) {
                exhibitionComboCallback.onError(false, "")
            }

            override fun onFailureAuthentication(call: Call<List<UserExhibitionResponse>>?, response: Response<List<UserExhibitionResponse>>?) {
                exhibitionComboCallback.onError(true, "")
            }
        })
    }

    /**
     * Shared by all three fetches, so any change to the date format affects every date they pass
     * on.
     */
    private fun formatDate(date: String): String {
        return vsgTimeAndDate.changeDateFormat(date)

    }
}
