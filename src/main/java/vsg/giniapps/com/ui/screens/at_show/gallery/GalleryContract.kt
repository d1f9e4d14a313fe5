/*
 * Declares the three roles of the gallery screen's MVP split. View holds UI operations, Presenter
 * takes user and adapter events, and Repository keeps the exhibition, the pending delete requests
 * and two enable flags. Adapter rows are sized and bound through the presenter by position. Image
 * data arrives as a string plus a file path and goes to the repository, whose callback returns an
 * updated exhibition. View's finishActivity carries the exhibition and delete list back out.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery

import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.update_user_exhibition.File
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.at_show.gallery.view_holder.PhotoViewHolderInterface

class GalleryContract {

    interface View {

        fun setListeners()

        fun setSelectText()

        fun setCancelText()

        fun setTrashIcon()

        fun setBackIcon()

        fun showLoading()

        fun hideLoading()

        fun initDataList()

        fun notifyItemChange()

        fun onBackPressed()

        /**
         * This check and the following request form a pair, so storage can be requested when it
         * has not been granted.
         */
        fun isStoragePermissionGranted() : Boolean

        fun requestForStoragePermission()

        fun openCameraForResult()

        fun openGalleryForResult()

        fun showDialogPictureClicked()

        fun finishActivity(userExhibition: UserExhibitionResponse, deleteItems: ArrayList<DeleteUserExhibitionFileRequest>)
    }


    interface Presenter : BasePresenter {

        fun onSelectedClicked()

        /**
         * Together with bind, this lets an adapter draw rows without touching the repository
         * directly.
         */
        fun getSizeOfItems() : Int

        fun bind(viewHolder: PhotoViewHolderInterface, position : Int)

        fun onPhotoClicked(photoViewHolder: PhotoViewHolderInterface, adapterPosition: Int)

        fun onStoragePermissionGranted()

        fun addPictureClicked()

        fun addImageFromCameraSelected()

        fun addImageFromGallerySelected()

        fun onByteArrayResult(encode64: String, imageFilePath: String)

        fun isEnableToSelect() : Boolean

        /**
         * A single handler serves two buttons; the tag string is what separates a back press from
         * a trash press.
         */
        fun onBackOrTrashClicked(tag: String)

        fun onBackPressed()

        fun getCurrentFile(adapterPosition: Int): File
    }


    interface Repository {

        fun setUserExhibition(userExhibition:UserExhibitionResponse)

        fun getUserExhibition(): UserExhibitionResponse

        fun getSizeSteps() : Int

        fun getCurrentItem(position: Int): File

        fun addItemsToDeleteFromServerAndLocally()

        fun removeSelectedImages()

        fun setEnableToSelectFromGallery(enabled: Boolean)

        fun isEnableToSelectFromGallery() : Boolean

        /**
         * Both the getter and the setter use a mutable ArrayList, so the whole list can be read
         * out or replaced at once.
         */
        fun getDeleteUserExhibitionFileRequest() : ArrayList<DeleteUserExhibitionFileRequest>

        fun setDeleteUserExhibitionFileRequest(deleteItems: ArrayList<DeleteUserExhibitionFileRequest>)

        fun setEnableToPressBack(enabled: Boolean)

        fun isEnableToPressBack() : Boolean

        /**
         * Returns nothing, so the updated exhibition comes only through onReceived, not from the
         * call itself.
         */
        fun addUserExhibitionFile(byteArray: String, onReceived: Interfaces.OnReceived<UserExhibitionResponse>, imageFilePath: String)

    }


}
