/*
 * Drives a screen that lists the steps of one exhibition level, taking view events and turning
 * them into calls on StepsRepository and back into view and row updates. start must run first,
 * because it builds the display list that every bind and click reads by position. The presenter
 * also binds each row of the alert picker, choosing day alerts or hour alerts by level. Shared
 * repository flags tie the flows together: isViewInScreenChange decides whether back asks before
 * leaving and whether submit does anything. isUploadingImage blocks submit while an image upload
 * is still running.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main

import android.graphics.Typeface

import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.steps.StepsRepository
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.base.StepAddImageGalleryCallback
import vsg.giniapps.com.ui.screens.at_show.steps.main.adapters.AlertAdapter
import vsg.giniapps.com.ui.screens.at_show.steps.main.list.StepViewHolderInterface
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsRecommendedViewHolder
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsViewHolder
import vsg.giniapps.com.utils.constants.Keys

class StepsIntroPresenter(private val view: StepsIntroContract.View,
                          private val stepsRepository: StepsRepository,
                          val myTypeface: Typeface)
    : StepsIntroContract.Presenter {

    /**
     * Assigned only in onImagePlusClicked, so calling getStepsViewHolder before any plus click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var stepsViewHolder: StepViewHolderInterface
    override fun getStepsViewHolder() = stepsViewHolder

    override fun start() {
        // creating list with container data is created in order to display it in Recycler View
        stepsRepository.createListToDisplay()

        // Level 2 shows the recommendation list read-only, with no submit button and no alert
        // container; every other level gets the editable step adapter.
        if (stepsRepository.positionLevel == 2) {
            view.hideSubmitButton()
            view.createStepsRecommendedAdapter()
            view.hideContainerAlert()
        } else {
            view.showSubmitButton()
            view.createStepsAdapter()
        }

        val currentLevel = stepsRepository.getCurrentLevel()
        // The !! throws if the level's alertTypeID has no entry in the int-keyed alert map.
        val alertText = stepsRepository.alertsValuesByIntKey[currentLevel.alertTypeID]!!
        view.init(currentLevel.exhibitionLevelDate, currentLevel.title, alertText)


        // Sets the shield icon and isAllCheckBoxChecked from the saved statuses before the user
        // touches anything.
        checkIfAllCheckBoxSelected()

        view.setListeners()
    }

    override fun addImageFromCameraSelected() {
        view.openCameraForResult()
    }

    override fun addImageFromGallerySelected() {
        if (view.isStoragePermissionGranted()) {
            onStoragePermissionGranted()
        } else {
            view.requestForStoragePermission()
        }
    }

    override fun onStoragePermissionGranted() {
        view.openGalleryForResult()
    }

    override fun getRepositoriesRowsCount(): Int {
        return stepsRepository.getStepsSize()
    }

    override fun onBindRepositoryRowViewAtPosition(position: Int, stepHolder: StepViewHolderInterface) {
        val item = stepsRepository.getCurrentItem(position)

        // The row's image area is chosen in this order: uploaded files, then the step IDs accepted
        // by checkIfHasId, then hidden.
        stepHolder.setName(stepsRepository.getCurrentNameStep(item.exhibitionStepID))
        if (item.files.isNotEmpty()) {
            stepHolder.setGalleryIcon()

            // setting count of added images
            stepHolder.setImageCount(item.files.size)
        } else if (checkIfHasId(item.exhibitionStepID)) {
            stepHolder.setPlusIcon()
        } else {
            // hide container layout with two options (add image from camera and from gallery) if there are no added images
            stepHolder.setContainerGalleryGone()
        }

        // Status 2 binds as checked and status 1 as unchecked; any other status, such as 3, binds
        // the row as disabled.
        if (item.exhibitionStepStatusID == 2) {
            stepHolder.setCheckBoxSelected()
        } else if (item.exhibitionStepStatusID == 1) {
            stepHolder.setCheckBoxUnSelected()
        } else  {
            stepHolder.setStepDataDisable()
        }
    }

    override fun onBindStepsRecommended(position: Int, holder: StepsRecommendedViewHolder) {
        val item = stepsRepository.getCurrentItem(position)
        holder.setContentText(item.recommendation)
    }

    override fun onCheckBoxClicked(position: Int, stepStatusID: Int) {
        // Marks unsaved edits, so back now asks before leaving and submit is allowed to run.
        stepsRepository.isViewInScreenChange = true
        stepsRepository.setStepStatusId(position, stepStatusID)
        checkIfAllCheckBoxSelected()
    }

    override fun onImageGalleryClicked(positionStep: Int) {
        stepsRepository.isViewInScreenChange = true
        stepsRepository.positionStep = positionStep
        view.showGalleryScreen(stepsRepository.userExhibition,positionStep, stepsRepository.positionLevel)
    }

    override fun onImagePlusClicked(positionStep: Int, stepsViewHolder: StepsViewHolder) {
        stepsRepository.isViewInScreenChange = true
        this.stepsViewHolder = stepsViewHolder
        stepsRepository.positionStep = positionStep
        view.showPictureSourceDialog()
    }

    override fun onBackPressedClicked() {
        if (stepsRepository.isViewInScreenChange) {
            view.openDialogToUser()
        } else {
            view.finishActivity()
        }
    }

    override fun onSubmitClicked() {
        // Does nothing while an upload is still running or when nothing was changed since the
        // screen opened.
        if (!stepsRepository.isUploadingImage && stepsRepository.isViewInScreenChange ) {
            view.showLoading()
            if (stepsRepository.isAllCheckBoxChecked) {
                // When all steps are done, the completion fragment and a close timer start before
                // the server call. The timer gets an empty response and -1, so the activity can
                // still close if the call fails.
                view.showSetAllCompleteFragment(stepsRepository.getCurrentLevel().title)
                view.startTimerToCloseActivityIfServerCallFailed(UserExhibitionResponse(), -1)
            }
            stepsRepository.onUpdateSubmit(object : Interfaces.OnReceived<UserExhibitionResponse> {
                override fun onSuccess(response: UserExhibitionResponse) {
                    // Reads the flag again at response time, choosing between the completion exit
                    // and the alert-dialog exit.
                    if (stepsRepository.isAllCheckBoxChecked) {
                        view.finishActivityWithAllSetCompleteFragment(response, stepsRepository.positionLevel)
                    } else {
                        view.finishActivityWithAlertDialogOpen(response, stepsRepository.positionLevel)
                    }
                    view.hideLoading()
                }
                override fun onError(isAuthenticationFailure: Boolean, error: String) {
                    view.hideLoading()
                }
            })
        }
    }

    /**
     * Only status 1 counts as unchecked, so disabled steps (status 3) do not block completion.
     * Statuses [2,3,2] give a yellow shield. Statuses [2,1] give red if the level is past due,
     * otherwise white.
     */
    override fun checkIfAllCheckBoxSelected() {
        val currentLevel = stepsRepository.getCurrentLevel()
        val list = currentLevel.steps
        stepsRepository.isAllCheckBoxChecked = true
        val size = list.size
        for (i in 0 until size) {
            if (list[i].exhibitionStepStatusID == 1) {
                stepsRepository.isAllCheckBoxChecked = false
            }
        }

        if (stepsRepository.isAllCheckBoxChecked) {
            view.displayYellowShieldIcon()
        } else if (currentLevel.isPastDue) {
            view.displayRedShieldIcon()
        } else  {
            view.displayWhiteShieldIcon()
        }
    }

    override fun onItemShowOptionsClicked(stepPosition: Int, stepsViewHolder: StepsViewHolder) {
        val item = stepsRepository.getCurrentItem(stepPosition)
        // A disabled step (status 3) gets the dialog for turning it back on; any other status gets
        // the turn-off dialog.
        if (item.exhibitionStepStatusID == 3) view.showOptionsDialogTurnOn(stepPosition,stepsViewHolder)
        else view.showOptionsDialogTurnOff(stepPosition, stepsViewHolder)
    }

    override fun setStepDataEnable(stepsViewHolder: StepsViewHolder) {
        stepsViewHolder.setStepDataEnable()
    }

    override fun setStepCheckBoxUnChecked(stepsViewHolder: StepsViewHolder) {
        stepsViewHolder.setCheckBoxUnSelected()
        stepsViewHolder.setStepDataDisable()
    }

    override fun onDiscardClicked() {
       // Removes the images added in this session, then closes with an empty response and -1, as
       // the submit timer does.
       stepsRepository.deleteImagesAdded()
        view.finishActivityWithoutSave(UserExhibitionResponse(), -1)
    }

    override fun alertsOnClicked() {
        view.openBottomSheetDialog(stepsRepository.positionLevel)
    }

    override fun getItemPosition(adapterPosition: Int) {
    }

    override fun onItemClicked(adapterPosition: Int) {
        val alertText = getCurrentAlertItem(adapterPosition)
        // Cancel, turn-off and the alert-type header leave the alert level unchanged. Any other
        // row is looked up in the string-keyed map, where the !! throws if the text is missing.
        if (alertText != Keys.CANCEL && alertText != Keys.TURN_OFF_ALERTS && alertText != Keys.ALERT_TYPE) {
            stepsRepository.isViewInScreenChange = true
            val alertTypeLevel = stepsRepository.alertsValuesByStringKey[alertText]!!
            stepsRepository.setAlertTypeLevel(alertTypeLevel)
            view.setAlertTitle(alertText)
        }

        // Tapping the header row keeps the dialog open; every other row closes it.
        if (alertText != Keys.ALERT_TYPE) view.dismissAlertDialog()
    }

    override fun getSizeOfItems(): Int {
        // Level 0 lists day alerts and all other levels list hour alerts. getCurrentAlertItem uses
        // the same test, so these counts match the positions it accepts.
        return if (stepsRepository.positionLevel == 0) stepsRepository.alertsDay.size else stepsRepository.alertsHours.size
    }

    override fun onBind(position: Int, viewHolder: AlertAdapter.AlertViewHolder) {
        val alertText = getCurrentAlertItem(position)

        if (alertText == Keys.TURN_OFF_ALERTS) {
            viewHolder.setTextSmallSize()
            viewHolder.setWhiteColorText()
            viewHolder.setTypeFace(myTypeface, myTypeface.style)
        }

        // Position 0 is drawn as a left-aligned white heading rather than as a choice.
        if (position == 0) {
            viewHolder.setWhiteColorText()
            viewHolder.setLeftGravity()
        }

        // The last row has no divider. With 5 items, that is position 4.
        if (position == getSizeOfItems() -1) viewHolder.hideDivider()

        viewHolder.setAlertText(alertText)
    }

    private fun getCurrentAlertItem(position: Int): String {
        return if (stepsRepository.positionLevel == 0) stepsRepository.getDayAlertItem(position) else stepsRepository.getHourAlertItem(position)
    }

    override fun onByteArrayResult(byteArray: String, stepsViewHolder: StepViewHolderInterface, imageFilePath: String) {
        stepsRepository.isViewInScreenChange = true
        stepsViewHolder.showProgressBar()
        // Stays true until one of the callbacks below runs, which blocks onSubmitClicked during
        // the upload.
        stepsRepository.isUploadingImage = true
        stepsRepository.addUserExhibitionFile(byteArray, object :StepAddImageGalleryCallback {
            override fun success(position: Int) {
                // Refreshes the row at the position returned by the repository, so the gallery
                // icon and image count rebind.
                view.notifyItemChange(position)
                stepsViewHolder.hideProgressBar()
                stepsRepository.isUploadingImage = false
            }

            override fun onError(isAuthenticationFailure: Boolean, error: String) {
                stepsViewHolder.hideProgressBar()
                // On failure the row goes back to the plus icon, so the user can try the upload
                // again.
                stepsViewHolder.setPlusIcon()
                stepsRepository.isUploadingImage = false
            }
        }, stepsRepository.positionStep, imageFilePath)
    }

    override fun isStepDataEnable(adapterPosition: Int): Boolean {
        val item = stepsRepository.getCurrentItem(adapterPosition)
        // Status 3 is the disabled state, matching the disabled bind in
        // onBindRepositoryRowViewAtPosition.
        return if (item.exhibitionStepStatusID == 3) false
        else true
    }

    override fun updateLevelData(userExhibition: UserExhibitionResponse, deleteItems: ArrayList<DeleteUserExhibitionFileRequest>) {
        // Takes the exhibition data back from the gallery screen. Delete requests are added to the
        // repository's list, so removals from several gallery visits build up.
        stepsRepository.userExhibition = userExhibition
        stepsRepository.deleteUserExhibitionFileRequest.addAll(deleteItems)
        // Rebinds only the step that was opened in the gallery, using the stored positionStep.
        view.notifyItemChange(stepsRepository.positionStep)
    }

    /**
     * Step IDs 1, 2, 3 and 11 show a plus icon when they have no files; rows for other IDs hide
     * their image container.
     */
    private fun checkIfHasId(exhibitionStepID: Int): Boolean {
        return when(exhibitionStepID) {
            1,2,3,11 -> true
            else -> false
        }
    }
}
