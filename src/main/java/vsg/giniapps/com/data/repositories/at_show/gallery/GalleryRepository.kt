/*
 * Keeps the files of one step inside one level of a user exhibition, picked by positionLevel and
 * positionStep, in step with the server. Every file method goes to
 * userExhibition.levels[positionLevel].steps[positionStep], so both positions must be valid for
 * whatever object setUserExhibition last stored. Deleting splits the selected files: those marked
 * isAdded are deleted on the server at once, the rest are queued in
 * deleteUserExhibitionFileRequest, and all of them leave the local list. Uploading sends a single
 * file, then copies the matching files from the server's reply into the local step. The back and
 * gallery flags are plain state read and written by the caller.
 */
package vsg.giniapps.com.data.repositories.at_show.gallery

import retrofit2.Call
import retrofit2.Response

import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.ApiServerCalls
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback
import vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file.AddFile
import vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file.AddUserExhibitionFileRequest
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.update_user_exhibition.File
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.at_show.gallery.GalleryContract

/**
 * @param positionStep -> which step
 * @param positionLevel -> which level
 */
class GalleryRepository(
    private var userExhibition: UserExhibitionResponse,
    private val positionStep: Int,
    var positionLevel: Int,
    var userManager: UserManager,
    var apiServerCalls: ApiServerCalls
) : GalleryContract.Repository {

    override fun getUserExhibition(): UserExhibitionResponse {
        return userExhibition
    }

    override fun setUserExhibition(userExhibition: UserExhibitionResponse) {
        this.userExhibition = userExhibition
    }

    /**
     * Starts false, so selecting from the gallery is off until the caller enables it.
     */
    private var isEnableToSelectFromGallery: Boolean = false
    override fun isEnableToSelectFromGallery(): Boolean {
        return isEnableToSelectFromGallery
    }

    override fun setEnableToSelectFromGallery(isEnableToSelectFromGallery: Boolean) {
        this.isEnableToSelectFromGallery = isEnableToSelectFromGallery
    }

    override fun getDeleteUserExhibitionFileRequest(): java.util.ArrayList<DeleteUserExhibitionFileRequest> {
        return deleteUserExhibitionFileRequest
    }

    override fun setDeleteUserExhibitionFileRequest(deleteUserExhibitionFileRequest: java.util.ArrayList<DeleteUserExhibitionFileRequest>) {
        this.deleteUserExhibitionFileRequest = deleteUserExhibitionFileRequest
    }

    /**
     * Holds delete requests for selected files not marked isAdded. This class only appends to the
     * list, and the caller reads or replaces it through the getter and setter.
     */
    private var deleteUserExhibitionFileRequest = arrayListOf<DeleteUserExhibitionFileRequest>()

    /**
     * Starts true, so back presses are allowed until the caller turns them off.
     */
    private var isEnableToPressBack: Boolean = true
    override fun isEnableToPressBack(): Boolean {
        return isEnableToPressBack
    }

    override fun setEnableToPressBack(isEnableToPressBack: Boolean) {
        this.isEnableToPressBack = isEnableToPressBack
    }

    /**
     * Throws an index error if positionLevel or positionStep is out of range for the current
     * userExhibition.
     */
    override fun getSizeSteps(): Int {
        val step = userExhibition
            .levels[positionLevel]
            .steps[positionStep]

        val filesList = step.files

        return filesList.size
    }

    override fun getCurrentItem(position: Int): File {
        val step = userExhibition
            .levels[positionLevel]
            .steps[positionStep]

        return step.files[position]
    }

    override fun addItemsToDeleteFromServerAndLocally() {
        checkWhichItemsToDeleteFromCurrentList()
    }

    /**
     * Clears isSelected on every file of the step without removing any file.
     */
    override fun removeSelectedImages() {
        val step = userExhibition
            .levels[positionLevel]
            .steps[positionStep]

        val imagesList = step.files

        for (image in imagesList) {
            image.isSelected = false
        }
    }

    /**
     * The first pass builds a delete request for each selected file and collects those files. The
     * second pass then removes them from the step.
     */
    private fun checkWhichItemsToDeleteFromCurrentList(){
        val listOfImagesToBeDeleted = arrayListOf<File>()
        val step = userExhibition
            .levels[positionLevel]
            .steps[positionStep]

        val remainsImages = step.files

        // For example, with A selected and isAdded, B unselected, and C selected but not added:
        // the server delete for A is sent now, C's request is queued, and A and C are removed,
        // leaving only B.
        for (i in remainsImages.indices){

            if (remainsImages[i].isSelected){

                if(remainsImages[i].isAdded){
                    deleteFileFromServer(DeleteUserExhibitionFileRequest(
                        remainsImages[i].userExhibitionFileID,
                        userExhibition.userExhibitionID))
                }else{
                    deleteUserExhibitionFileRequest.add(DeleteUserExhibitionFileRequest(
                        remainsImages[i].userExhibitionFileID,
                        userExhibition.userExhibitionID))
                }
                listOfImagesToBeDeleted.add(remainsImages[i])
            }
        }


        // Removal waits for this second loop because removing from files while walking its indices
        // would shift later entries.
        for (i in listOfImagesToBeDeleted.indices){
            userExhibition
                .levels[positionLevel]
                .steps[positionStep]
                .files.remove(listOfImagesToBeDeleted[i])
        }
    }

    /**
     * byteArray is a String and goes into the AddFile as its first argument.
     */
    override fun addUserExhibitionFile(
        byteArray: String,
        callback: Interfaces.OnReceived<UserExhibitionResponse>,
        imageFilePath: String
    ) {

        // Each request carries exactly one file. The file is kept as image so that its
        // originalFileName can be matched in the reply.
        val uploadImage = mutableListOf(AddFile(byteArray, "", "", imageFilePath))
        val image = uploadImage[0]
        val level = userExhibition
            .levels[positionLevel]
        val step = level.steps[positionStep]

        // The level date, the step and exhibition IDs, and the exhibition name all come from the
        // current local level and step.
        val addUserExhibitionFileRequest =
            AddUserExhibitionFileRequest(
                level.exhibitionLevelDate,
                step.exhibitionStepID,
                level.userExhibitionID,
                userExhibition.exhibitionName,
                uploadImage,
                step.userExhibitionStepID
            )

        apiServerCalls.addUserExhibitionFile(addUserExhibitionFileRequest)
            .enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(apiServerCalls, userManager){
                override fun onSuccessfulResponse(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                    val userExhibitionResponse = response?.body()

                    // A null body skips this block, so the callback is never called.
                    userExhibitionResponse?.let {
                        val userExhibitionResponseSteps = userExhibitionResponse
                            .levels[positionLevel]
                            .steps[positionStep]
                        val files = userExhibitionResponseSteps.files

                        for (j in files.indices){
                            // Every reply file with the upload's originalFileName is marked
                            // isAdded and appended. A later delete of such a file therefore goes
                            // straight to the server instead of the queue.
                            if(image.originalFileName == files[j].originalFileName){
                                files[j].isAdded = true
                                userExhibition
                                        .levels[positionLevel]
                                        .steps[positionStep]
                                        .files
                                        .add(files[j])
                            }
                        }

                        // Returns the local userExhibition with the appended files, not the reply
                        // body.
                        callback.onSuccess(userExhibition)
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

    // The server's answer to a delete is ignored
    private fun deleteFileFromServer(deleteUserExhibitionFileRequest: DeleteUserExhibitionFileRequest){
        // checkWhichItemsToDeleteFromCurrentList drops the file from the local list whatever this
        // call's outcome.
        apiServerCalls.deleteUserExhibitionFile(deleteUserExhibitionFileRequest)
            .enqueue(object : HandleTokenChangedErrorCallback<UserExhibitionResponse>(apiServerCalls, userManager){
                override fun onSuccessfulResponse(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                }

                override fun onFailureAuthentication(
                    call: Call<UserExhibitionResponse>?,
                    response: Response<UserExhibitionResponse>?
                ) {
                }

                override fun onFailureResponse(call: Call<UserExhibitionResponse>?, t: Throwable?) {
                }
            })
    }
}
