/*
 * MVP contract for the steps intro screen. View lists the UI operations a presenter can trigger:
 * lists, alerts, shield icons, submit button, dialogs, loading, permission and picture requests,
 * gallery navigation and the ways of finishing. Presenter takes user actions, image results and
 * bind and count requests from the list adapters, so row contents come from the presenter.
 * StepsActivity drives this screen through two entry points. It calls checkIfSomethingChange on
 * back press and updateData after a code-5 gallery result.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main

import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.screens.at_show.steps.main.adapters.AlertAdapter
import vsg.giniapps.com.ui.screens.at_show.steps.main.list.StepViewHolderInterface
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsRecommendedViewHolder
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsViewHolder

interface StepsIntroContract {
    interface View
    {
        fun createStepsAdapter()
        fun createStepsRecommendedAdapter()
        fun dismissAlertDialog()
        // Receives the level date, the title and the alert text in one call.
        fun init(exhibitionLevelDate: String, title: String, alert: String)
        fun setAlertTitle(alert: String)
        // Called by StepsActivity with the exhibition and the file deletions returned from
        // GalleryActivity under result code 5.
        fun updateData(userExhibition: UserExhibitionResponse, deleteItems: ArrayList<DeleteUserExhibitionFileRequest>)
        fun setListeners()
        fun requestForStoragePermission()
        fun showSubmitButton()
        fun hideSubmitButton()
        fun hideContainerAlert()
        fun displayRedShieldIcon()
        fun displayYellowShieldIcon()
        fun displayWhiteShieldIcon()
        fun showLoading()
        fun hideLoading()
        fun openBottomSheetDialog(levelPosition: Int)
        fun notifyItemChange(positionStep: Int)
        fun showPictureSourceDialog()
        fun isStoragePermissionGranted(): Boolean
        fun openGalleryForResult()
        fun openCameraForResult()
        fun showOptionsDialogTurnOn(stepPosition: Int, stepsViewHolder: StepsViewHolder)
        fun showOptionsDialogTurnOff(stepPosition: Int, stepsViewHolder: StepsViewHolder)
        fun goToGallery(position: Int)
        fun openDialogToUser()
        // StepsActivity calls this instead of finishing while this fragment is attached and
        // visible.
        fun checkIfSomethingChange()
        fun showSetAllCompleteFragment(title: String)
        fun finishActivity()
        // The finish variants differ in their arguments: one takes none, two accept a nullable
        // exhibition, and finishActivityWithAlertDialogOpen requires a non-null one.
        fun finishActivityWithoutSave(userExhibitionResponse: UserExhibitionResponse?, levelPosition: Int)
        fun finishActivityWithAlertDialogOpen(result: UserExhibitionResponse, levelPosition: Int)
        fun finishActivityWithAllSetCompleteFragment(result: UserExhibitionResponse?, levelPosition: Int)
        fun showGalleryScreen(userExhibition: UserExhibitionResponse, positionStep: Int, positionLevel: Int)
        fun startTimerToCloseActivityIfServerCallFailed(userExhibitionResponse: UserExhibitionResponse?, levelPosition: Int)
    }

    interface Presenter : BasePresenter
    {
        fun alertsOnClicked()
        fun getStepsViewHolder(): StepViewHolderInterface
        fun getRepositoriesRowsCount(): Int // get # of items found
        fun getItemPosition(adapterPosition: Int)
        fun addImageFromCameraSelected()
        fun addImageFromGallerySelected()
        fun onBackPressedClicked()
        // The row holder is passed together with the image string and file path, so the result is
        // tied to the row that asked for it.
        fun onByteArrayResult(byteArray: String, stepsViewHolder: StepViewHolderInterface, imageFilePath: String)
        fun onImageGalleryClicked(adapterPosition: Int)
        // Takes the concrete StepsViewHolder, whereas row binding uses StepViewHolderInterface.
        fun onImagePlusClicked(adapterPosition: Int, stepsViewHolder: StepsViewHolder)
        fun onBind(position: Int, viewHolder: AlertAdapter.AlertViewHolder)
        fun onCheckBoxClicked(position: Int, stepStatusID: Int)
        fun checkIfAllCheckBoxSelected()
        fun setStepDataEnable(stepsViewHolder: StepsViewHolder)
        fun setStepCheckBoxUnChecked(stepsViewHolder: StepsViewHolder)
        fun isStepDataEnable(adapterPosition: Int): Boolean
        fun onDiscardClicked()
        fun onSubmitClicked()
        fun onStoragePermissionGranted()
        // Row binding for the main step list. Row count comes from getRepositoriesRowsCount.
        fun onBindRepositoryRowViewAtPosition(position: Int, rowViewHolderInterface: StepViewHolderInterface)
        fun onItemClicked(adapterPosition: Int)
        fun onItemShowOptionsClicked(adapterPosition: Int, stepsViewHolder: StepsViewHolder)
        fun onBindStepsRecommended(position: Int, holder: StepsRecommendedViewHolder)
        fun getSizeOfItems() : Int
        // Has the same parameters as View.updateData, so the gallery result can be passed straight
        // through.
        fun updateLevelData(userExhibition: UserExhibitionResponse, deleteItems: ArrayList<DeleteUserExhibitionFileRequest>)
    }
}
