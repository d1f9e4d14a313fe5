/*
 * Declares what the steps screen needs from its repository: position lookups into the steps of one
 * level, in-memory edits to step status and alert type, image upload and deletion, and submission
 * of the whole exhibition. StepsRepository implements it.
 */
package vsg.giniapps.com.data.repositories.at_show.steps

import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.update_user_exhibition.Level
import vsg.giniapps.com.data.network.response.update_user_exhibition.Step
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.base.StepAddImageGalleryCallback

interface StepsRepositoryInterface {
    fun addUserExhibitionFile(
        byteArray: String,
        callback: StepAddImageGalleryCallback,
        positionStep: Int, imageFilePath: String
    )

    fun getCurrentLevel(): Level

    fun createListToDisplay()

    var isViewInScreenChange: Boolean

    /**
     * Declared read-only here, so users of the interface can read the upload flag, but only the
     * implementation can change it.
     */
    val isUploadingImage: Boolean

    fun getCurrentItem(position:Int):Step

    fun onUpdateSubmit(callback: Interfaces.OnReceived<UserExhibitionResponse>)

    /**
     * Mutable and reassignable, so callers can queue or replace the delete requests that
     * deleteUserExhibitionFile then sends.
     */
    var deleteUserExhibitionFileRequest: ArrayList<DeleteUserExhibitionFileRequest>

    fun setStepStatusId(position: Int, stepStatusId: Int)

    fun getCurrentNameStep(exhibitionStepID: Int): String

    fun getStepsSize(): Int

    fun deleteUserExhibitionFile()
    fun deleteImagesAdded()

    fun getHourAlertItem(position: Int):String

    fun setAlertTypeLevel(alertType: Int)

    fun getDayAlertItem(position: Int):String

}
