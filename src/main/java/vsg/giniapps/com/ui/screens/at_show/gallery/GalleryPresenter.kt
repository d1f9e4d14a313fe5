/*
 * Connects the gallery view to its repository: the adapter gets the item count from it, and each
 * row is bound to the file at its position. Photo clicks, the select toggle and the back/trash
 * control all come through here. Selection mode is a flag held by the repository, and each file's
 * isSelected flag is changed on the shared File object, so the presenter and the view holders see
 * the same state. An upload turns off back navigation until its callback reports success or error.
 * Back then finishes the activity with the exhibition and the collected delete requests.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery

import vsg.giniapps.com.data.network.response.update_user_exhibition.File
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.at_show.gallery.view_holder.PhotoViewHolderInterface
import vsg.giniapps.com.utils.constants.Keys

class GalleryPresenter(
    private val view: GalleryContract.View,
    private val galleryRepository: GalleryContract.Repository
) : GalleryContract.Presenter {

   /**
    * Sets up the listeners, then the data list, on the view before any rows are shown.
    */
   override fun start() {
       view.setListeners()
       view.initDataList()
   }

   override fun getSizeOfItems(): Int {
       return galleryRepository.getSizeSteps()
   }

   override fun bind(
       viewHolder: PhotoViewHolderInterface,
       position: Int
   ) {
       // Only the file's cloud path reaches the view holder. The repository decides what an
       // out-of-range position returns.
       val url = galleryRepository.getCurrentItem(position).fileCloudPath
       viewHolder.setPhoto(url)
   }

   override fun onSelectedClicked() {
       // The flag is flipped first, and the branch below reads the new value. Turning selection on
       // shows Cancel and the trash icon. Turning it off clears selections, restores Select and
       // the back icon, and redraws the rows.
       galleryRepository.setEnableToSelectFromGallery(!galleryRepository.isEnableToSelectFromGallery())

       if (galleryRepository.isEnableToSelectFromGallery()) {
           view.setCancelText()
           view.setTrashIcon()
       } else {
           // This runs before notifyItemChange, so the redrawn rows reflect the repository after
           // the removal.
           galleryRepository.removeSelectedImages()
           view.setSelectText()
           view.setBackIcon()
           view.notifyItemChange()
       }
   }

   /**
    * Clicks do nothing outside selection mode. The flag is stored on the File itself, so it
    * survives when a row is rebound.
    */
   override fun onPhotoClicked(photoViewHolder: PhotoViewHolderInterface, position: Int) {
       if (galleryRepository.isEnableToSelectFromGallery()) {
           val file = galleryRepository.getCurrentItem(position)
           if (file.isSelected) {
               photoViewHolder.hideCheckBoxSelected()
               file.isSelected = false
           } else {
               photoViewHolder.showCheckBoxSelected()
               file.isSelected = true
           }
       }
   }

   override fun onBackOrTrashClicked(tag: String) {
       // The trash icon is set only when selection mode is turned on. So the onSelectedClicked
       // that follows switches the mode off and runs its clearing branch after the items are
       // queued for deletion.
       if (tag == Keys.TRASH) {
           galleryRepository.addItemsToDeleteFromServerAndLocally()
           onSelectedClicked()
       } else {
           view.onBackPressed()
       }
   }


   override fun onBackPressed() {
       // Back is ignored while an upload is running, because the flag is set to false in
       // onByteArrayResult.
       if (galleryRepository.isEnableToPressBack()) {
           view.finishActivity(galleryRepository.getUserExhibition(), galleryRepository.getDeleteUserExhibitionFileRequest())
       }
   }

   override fun addPictureClicked() {
       view.showDialogPictureClicked()
   }

   override fun addImageFromCameraSelected() {
       view.openCameraForResult()
   }

   override fun addImageFromGallerySelected() {
       // Both paths end in onStoragePermissionGranted, which is the single place that opens the
       // gallery.
       if (view.isStoragePermissionGranted()) {
           onStoragePermissionGranted()
       } else {
           view.requestForStoragePermission()
       }
   }

   override fun onStoragePermissionGranted() {
       view.openGalleryForResult()
   }

   override fun onByteArrayResult(
       byteArray: String,
       imageFilePath: String
   ) {
       view.showLoading()
       // Back is blocked here, and both callbacks below turn it on again, so the activity cannot
       // finish while the upload is pending.
       galleryRepository.setEnableToPressBack(false)

       galleryRepository.addUserExhibitionFile(
           byteArray,
           object : Interfaces.OnReceived<UserExhibitionResponse> {
               override fun onSuccess(result: UserExhibitionResponse) {
                   view.hideLoading()
                   // Only a successful upload refreshes the list. On error the loading indicator
                   // is hidden and the rows stay as they were.
                   view.notifyItemChange()
                   galleryRepository.setEnableToPressBack(true)
               }

               override fun onError(isAuthenticationFailure: Boolean, error: String) {
                   view.hideLoading()
                   galleryRepository.setEnableToPressBack(true)
               }
           },
           imageFilePath
       )
   }

   /**
    * Gives the view holder the File itself, so it can read and toggle isSelected directly.
    */
   override fun getCurrentFile(adapterPosition: Int): File {
       return galleryRepository.getCurrentItem(adapterPosition)
   }

   override fun isEnableToSelect(): Boolean {
       return galleryRepository.isEnableToSelectFromGallery()
   }
}
