/*
 * Holds one exhibition response and works on the single level chosen by positionLevel. It labels
 * steps, edits step statuses and the level's alert type in memory, and sends the whole exhibition
 * to the server on submit. Image uploads go through Retrofit, and files the server confirms are
 * appended to the local step and flagged isAdded. deleteImagesAdded turns those flagged files into
 * delete requests in deleteUserExhibitionFileRequest, and deleteUserExhibitionFile sends every
 * queued request, which also happens after each submit. Server calls run through
 * HandleTokenChangedErrorCallback and reach the caller only through the callbacks passed in.
 */
package vsg.giniapps.com.data.repositories.at_show.steps

import retrofit2.Call
import retrofit2.Response

import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.ApiServerCalls
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback
import vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file.AddFile
import vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file.AddUserExhibitionFileRequest
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.entities.request_object.update_user_exhibition.UpdateUserExhibitionRequest
import vsg.giniapps.com.data.network.response.update_user_exhibition.Step
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.base.StepAddImageGalleryCallback
import vsg.giniapps.com.utils.constants.Keys

class StepsRepository(
    val positionLevel: Int,
    val apiServerCalls: ApiServerCalls,
    val userManager: UserManager,
    var userExhibition: UserExhibitionResponse
) :
    StepsRepositoryInterface {

    var isAllCheckBoxChecked = false
    override var isUploadingImage = false
    override var isViewInScreenChange = false

    /**
     * Pending delete requests. deleteImagesAdded clears and refills this list, and
     * deleteUserExhibitionFile sends whatever it holds without removing any entry.
     */
    override var deleteUserExhibitionFileRequest = arrayListOf<DeleteUserExhibitionFileRequest>()

    /**
     * Step titles keyed by exhibitionStepID 1 to 15. Several ids share a title: 8, 12 and 14 all
     * give Stock Balance, and 6 and 15 both give Shipping. An id outside the map looks up to null.
     */
    private val stepsNames = mapOf(
        1 to "CCTV",
        2 to "Safe",
        3 to "Scales",
        4 to "Guards",
        5 to "Insurance",
        6 to "Shipping",
        7 to "CCTV Installed",
        8 to "Stock Balance",
        9 to "Schedule Deliveries",
        10 to "New Code For The Safe",
        11 to "All Displays Stable",
        12 to "Stock Balance",
        13 to "Safe Locked",
        14 to "Stock Balance",
        15 to "Shipping"

    )

    /**
     * Titles are picked by the step's exhibitionStepID, as getCurrentNameStep does.
     */
    override fun createListToDisplay() {
        // A step whose id is not in stepsNames gets a null titleNames.
        userExhibition.levels[positionLevel].steps.forEach { step ->
            step.titleNames = stepsNames[step.exhibitionStepID]
        }
    }

    /**
     * Get current Level.
     */
    override fun getCurrentLevel() = userExhibition.levels[positionLevel]
    /**
     * Positions index the steps of the level fixed at construction, and an index outside the list
     * throws IndexOutOfBoundsException.
     */
    override fun getCurrentItem(position: Int) = userExhibition.levels[positionLevel].steps[position]

    /**
     * Get current steps names.
     */
    override fun getCurrentNameStep(exhibitionStepID: Int) = stepsNames[exhibitionStepID]!!

    /**
     * Get size of [Step].
     */
    override fun getStepsSize() = userExhibition.levels[positionLevel].steps.size
    /**
     * Changes only the held step; nothing is sent to the server here.
     */
    override fun setStepStatusId(position: Int, stepStatusID: Int) {
        userExhibition.levels[positionLevel].steps[position].exhibitionStepStatusID = stepStatusID
    }

    override fun onUpdateSubmit(callback: Interfaces.OnReceived<UserExhibitionResponse>) {

        val request = UpdateUserExhibitionRequest()
        request.cloneUserExhibition(userExhibition)
        // The outcome reaches the caller at most once. A non-null body gives onSuccess and a null
        // body gives no callback at all. A network failure gives onError(false) and an
        // authentication failure gives onError(true), both with an empty message.
        apiServerCalls.updateUserExhibition(request)
            .enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(
                apiServerCalls, userManager
            ) {
                override fun onSuccessfulResponse(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                    val body = response?.body()
                    if (body != null) {
                        callback.onSuccess(body)
                    }

                }

                override fun onFailureResponse(call: Call<UserExhibitionResponse>?, t: Throwable?) {
                    callback.onError(false, "")
                }

                override fun onFailureAuthentication(call: Call<UserExhibitionResponse>?,
                                                     response: Response<UserExhibitionResponse>?) {
                    callback.onError(true, "")

                }
            })
        /**
         * Delete the files.
         */
        deleteUserExhibitionFile()
    }

    override fun addUserExhibitionFile(
        byteArray: String,
        callback: StepAddImageGalleryCallback,
        positionStep: Int, imageFilePath: String
    ) {
        // Wraps the single upload in a one-element list. The two middle AddFile fields are sent as
        // empty strings, and imageFilePath fills the last field.
        addUserExhibitionCall(
            mutableListOf(
                AddFile(
                    byteArray,
                    "",
                    "",
                    imageFilePath
                )
            ),
            callback, positionStep
        )
    }

    /**
     * A call for add User Exhibition Files.
     */
    private fun addUserExhibitionCall(
        addFile: List<AddFile>,
        callback: StepAddImageGalleryCallback,
        positionStep: Int
    ) {
        // Level and step are read when the call is made, so the request carries their date and ids
        // as they stand now.
        val level = userExhibition.levels[positionLevel]
        val step = level.steps[positionStep]

        /**
         * Get the image name.
         */
        val file = addFile[0]

        // Only the first AddFile, held in file above, is matched against the response later. An
        // empty list would already have thrown at addFile[0].
        val request = AddUserExhibitionFileRequest(
            level.exhibitionLevelDate,
            step.exhibitionStepID,
            level.userExhibitionID,
            userExhibition.exhibitionName,
            addFile, step.userExhibitionStepID
        )
        apiServerCalls.addUserExhibitionFile(request)
            .enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(
                apiServerCalls, userManager
            ) {
                override fun onSuccessfulResponse(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                    val body = response?.body()

                    if (body != null) {
                        // Files of the same level and step in the response are compared by
                        // originalFileName. Each match is flagged isAdded and appended to the
                        // local step, so deleteImagesAdded can find it later. If two returned
                        // files carry the uploaded name, both are appended.
                        val files = body.levels[positionLevel].steps[positionStep].files
                        files.forEachIndexed { _, items ->
                            if (file.originalFileName == items.originalFileName) {
                                items.isAdded = true
                                userExhibition.levels[positionLevel].steps[positionStep].files.add(items)
                            }
                        }
                        // Reached whether or not any file matched. A null body skips both the
                        // merge and this callback.
                        callback.success(positionStep)
                    }
                }

                override fun onFailureResponse(call: Call<UserExhibitionResponse>?, t: Throwable?) {
                    callback.onError(false, "")
                }

                override fun onFailureAuthentication(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                    callback.onError(true, "")
                }

            })
    }

    override fun deleteUserExhibitionFile() {
        // Each queued request is sent on its own and every outcome is ignored, so the caller never
        // learns whether a delete succeeded.
        deleteUserExhibitionFileRequest.forEach {
            apiServerCalls.deleteUserExhibitionFile(it)
                .enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(
                    apiServerCalls, userManager
                ) {
                    override fun onSuccessfulResponse(
                        call: Call<UserExhibitionResponse>?,
                        response: Response<UserExhibitionResponse>?
                    ) {
                    }

                    override fun onFailureResponse(
                        call: Call<UserExhibitionResponse>?,
                        t: Throwable?
                    ) {
                    }

                    override fun onFailureAuthentication(
                        call: Call<UserExhibitionResponse>?,
                        response: Response<UserExhibitionResponse>?
                    ) {
                    }
                })
        }
    }

    /**
     * Delete all the images that had been added.
     */
    override fun deleteImagesAdded() {
        // The queue is rebuilt from scratch each time. Only files flagged isAdded in the current
        // level are queued, each keyed by its userExhibitionFileID and the exhibition's
        // userExhibitionID, and then all of them are sent.
        deleteUserExhibitionFileRequest.clear()
        userExhibition.levels[positionLevel].steps.forEachIndexed { index, step ->
            step.files.forEachIndexed { i, file ->
                if (userExhibition.levels[positionLevel].steps[index].files[i].isAdded) {
                    val request = DeleteUserExhibitionFileRequest(
                        userExhibition.levels[positionLevel].steps[index].files[i].userExhibitionFileID,
                        userExhibition.userExhibitionID
                    )
                    deleteUserExhibitionFileRequest.add(request)
                }
            }
        }
        deleteUserExhibitionFile()
    }


    /**
     * Maps the int ids 0 to 7 to alert keys. alertsValuesByStringKey is its exact inverse, so 3
     * maps to EVERY_8_HOURS and back to 3.
     */
    var alertsValuesByIntKey = mapOf(
        0 to Keys.NONE,
        1 to Keys.EVERY_HOUR,
        2 to Keys.EVERY_3_HOURS,
        3 to Keys.EVERY_8_HOURS,
        4 to Keys.EVERY_DAY,
        5 to Keys.EVERY_2_DAYS,
        6 to Keys.EVERY_3_DAYS,
        7 to Keys.EVERY_WEEK
    )
    var alertsValuesByStringKey = mapOf(
        Keys.NONE to 0,
        Keys.EVERY_HOUR to 1,
        Keys.EVERY_3_HOURS to 2,
        Keys.EVERY_8_HOURS to 3,
        Keys.EVERY_DAY to 4,
        Keys.EVERY_2_DAYS to 5,
        Keys.EVERY_3_DAYS to 6,
        Keys.EVERY_WEEK to 7
    )
    var positionStep = 0

    /**
     * Position 0 holds ALERT_TYPE and the last two hold TURN_OFF_ALERTS and CANCEL. So
     * getHourAlertItem(2) returns EVERY_3_HOURS, and any position past 5 throws.
     */
    var alertsHours = listOf(
        Keys.ALERT_TYPE,
        Keys.EVERY_HOUR,
        Keys.EVERY_3_HOURS,
        Keys.EVERY_8_HOURS,
        Keys.TURN_OFF_ALERTS,
        Keys.CANCEL
    )

    /**
     * Same layout for day intervals, with seven entries: getDayAlertItem(1) is EVERY_DAY and
     * getDayAlertItem(4) is EVERY_WEEK.
     */
    var alertsDay = listOf(
        Keys.ALERT_TYPE,
        Keys.EVERY_DAY,
        Keys.EVERY_2_DAYS,
        Keys.EVERY_3_DAYS,
        Keys.EVERY_WEEK,
        Keys.TURN_OFF_ALERTS,
        Keys.CANCEL
    )

    override fun getHourAlertItem(position: Int) = alertsHours[position]

    /**
     * Sets alertTypeID on the held level only; nothing is sent to the server here.
     */
    override fun setAlertTypeLevel(alertType: Int) {
        userExhibition.levels[positionLevel].alertTypeID = alertType
    }

    override fun getDayAlertItem(position: Int) = alertsDay[position]


}
