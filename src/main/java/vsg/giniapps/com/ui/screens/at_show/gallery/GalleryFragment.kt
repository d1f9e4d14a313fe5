/*
 * Shows a user's exhibition photos in a two-column grid, lets the user switch between select and
 * cancel modes, and adds new photos from the camera or the gallery. The fragment is the passive
 * view of a presenter. onCreateView builds the repository from the arguments written by
 * newInstance, and onViewCreated then creates the presenter around that repository and calls
 * start, so these two steps must run in that order. The overridden GalleryContract.View methods
 * are the calls the presenter can make into the screen, while permission results and activity
 * results are handed back to it. A picked image becomes a bitmap, then a byte array with a
 * timestamp file name, before it reaches the presenter.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.widget.CircularProgressDrawable
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList
import java.util.Calendar

import kotlin.text.startsWith

import kotlinx.android.synthetic.main.fragment_gallery.*

import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.gallery.GalleryRepository
import vsg.giniapps.com.kotlin_extensions.rotation
import vsg.giniapps.com.ui.screens.at_show.HandleGalleryImage
import vsg.giniapps.com.ui.screens.at_show.gallery.adapters.PhotoAdapter
import vsg.giniapps.com.utils.PermissionHandler
import vsg.giniapps.com.utils.view.VsgViewUtil
import vsg.giniapps.com.utils.constants.Keys

class GalleryFragment : Fragment(), GalleryContract.View {


    /**
     * These lateinit fields are set in onCreateView or onViewCreated. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var galleryPresenter: GalleryContract.Presenter
    private lateinit var galleryRepository: GalleryRepository
    private lateinit var photoAdapter: PhotoAdapter
    private lateinit var handleGalleryImage: HandleGalleryImage

    /**
     * This code identifies this fragment's own storage request, and onRequestPermissionsResult
     * matches it there.
     */
    private val REQUEST_CODE_STORAGE_PERMISSION = 21

    companion object {
        /**
         * The values go into the arguments Bundle so they survive fragment recreation, and
         * onCreateView reads them back under the same keys.
         */
        fun newInstance(
            userExhibition: UserExhibitionResponse,
            position: Int,
            positionLevel: Int
        ): GalleryFragment {
            val galleryFragment = GalleryFragment()
            val bundle = Bundle()
            bundle.putParcelable(Keys.USER_EXHIBITION, userExhibition)
            bundle.putInt(Keys.POSITION, position)
            bundle.putInt(Keys.POSITION_LEVEL, positionLevel)
            galleryFragment.arguments = bundle

            return galleryFragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_gallery, container, false)

        // The !! calls mean a fragment built without newInstance arguments crashes here with a
        // NullPointerException.
        val userExhibition = this.arguments?.getParcelable<UserExhibitionResponse?>(Keys.USER_EXHIBITION)!!
        val position = this.arguments?.getInt(Keys.POSITION)!!
        val levelPosition = this.arguments?.getInt(Keys.POSITION_LEVEL)!!

        val userManager = UserManager.getInstance()
        val apiServerCalls = VsgApiService.getInstance(userManager)
        // This helper is bound to the host activity, and its imageFilePath is shared between
        // openCameraForResult and the camera branch of onActivityResult.
        handleGalleryImage = HandleGalleryImage(requireActivity())

        this.galleryRepository = GalleryRepository(
            userExhibition,
            position,
            levelPosition,
            userManager,
            apiServerCalls
        )

        return root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is created here, not in onCreateView, because it needs the repository
        // built there.
        this.galleryPresenter = GalleryPresenter(this, galleryRepository)

        // One spinner drawable is shared as the Glide placeholder for every photo cell while its
        // image loads.
        val circularProgressDrawable: CircularProgressDrawable = getCircularProgressDrawable()
        circularProgressDrawable.start()
        val options = RequestOptions()
        options.placeholder(circularProgressDrawable)
        this.photoAdapter = PhotoAdapter(galleryPresenter, options)

        // start can lead to initDataList, which reads photoAdapter, so the adapter must be
        // assigned before this call.
        galleryPresenter.start()
    }

    /**
     * Both sizes are given in pixels.
     */
    private fun getCircularProgressDrawable(): CircularProgressDrawable {
        val circularProgressDrawable = CircularProgressDrawable(this.context!!)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        return circularProgressDrawable
    }

    override fun setListeners() {
        this.selectTextView.setOnClickListener {
            this.galleryPresenter.onSelectedClicked()
        }

        // The toolbar icon's tag tells whether it currently acts as "back" or "trash"
        this.backArrowToolbar.setOnClickListener {
            this.galleryPresenter.onBackOrTrashClicked(this.backArrowToolbar.tag.toString())
        }

        this.addPictureButton.setOnClickListener {
            this.galleryPresenter.addPictureClicked()
        }
        // The tag starts as BACK, so the first tap reports back. setTrashIcon and setBackIcon
        // change the image and the tag together, which keeps the icon and the reported action in
        // step.
        this.backArrowToolbar.tag = Keys.BACK
    }

    override fun initDataList() {
        // There are two photos per row.
        this.recyclerView.layoutManager =
            GridLayoutManager(this.context, 2)
        // The grid's size does not depend on its content, so item changes do not force a relayout
        // of the RecyclerView itself.
        this.recyclerView.setHasFixedSize(true)
        this.recyclerView.adapter = this.photoAdapter
    }

    override fun setTrashIcon() {
        this.backArrowToolbar.setImageResource(R.drawable.trash)
        this.backArrowToolbar.tag = Keys.TRASH
    }

    override fun setBackIcon() {
        this.backArrowToolbar.setImageResource(R.drawable.ic_back_arrow)
        this.backArrowToolbar.tag = Keys.BACK
    }

    override fun setSelectText() {
        this.selectTextView.text = this.resources.getText(R.string.select)
    }

    override fun setCancelText() {
        this.selectTextView.text = this.getString(R.string.cancel_first_letter_big)
    }

    override fun notifyItemChange() {
        // Every visible cell is rebound, for example after the selection state changes.
        this.photoAdapter.notifyDataSetChanged()
    }


    override fun onBackPressed() {
        this.galleryPresenter.onBackPressed()
    }

    /**
     * The host activity must implement GalleryScreenNavigation, otherwise this cast throws
     * ClassCastException.
     */
    override fun finishActivity(
        userExhibition: UserExhibitionResponse,
        deleteItems: ArrayList<DeleteUserExhibitionFileRequest>
    ) {
        (activity as GalleryScreenNavigation).finishActivity(userExhibition, deleteItems)
    }

    override fun showDialogPictureClicked() {
        // The click listener matches items by these exact strings. "Cancel" hits no branch and
        // only dismisses the dialog, so renaming a label means updating the when branches as well.
        val options =
            arrayOf<CharSequence>("Take Photo", "Choose From Gallery", "Cancel")
        val builder = AlertDialog.Builder(this.activity!!)
        builder.setTitle("Select Option")
        builder.setItems(options) { dialog, item ->
            when (options[item].toString()) {
                "Take Photo" -> {
                    this.galleryPresenter.addImageFromCameraSelected()
                }
                "Choose From Gallery" -> {
                    this.galleryPresenter.addImageFromGallerySelected()
                }
            }
            dialog.dismiss()
        }
        builder.show()
    }

    override fun openCameraForResult() {
        this.handleGalleryImage.openCameraForResult()
    }

    /**
     * Only read access to external storage is checked. The same permission is requested below.
     */
    override fun isStoragePermissionGranted(): Boolean =
        PermissionHandler.isPermissionGranted(
            this.activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

    override fun openGalleryForResult() {
        this.handleGalleryImage.openGalleryResult()
    }

    override fun requestForStoragePermission() {
        requestPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            REQUEST_CODE_STORAGE_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // grantResults can be empty when the request is interrupted. A denial or an empty result
        // is not reported to the presenter at all.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.galleryPresenter.onStoragePermissionGranted()
        }
    }

    override fun showLoading() {
        containerLoading.visibility = View.VISIBLE
        // Block touches while loading
        this.activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    override fun hideLoading() {
        // This reverses showLoading, so touches are accepted again once the overlay is hidden.
        this.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        containerLoading.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var imageBitmap: Bitmap? = null
        // Any result other than RESULT_OK, such as the user backing out of the camera or the
        // picker, is ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The camera code decodes the file at imageFilePath and rotates it by its EXIF
                // orientation; the gallery code reads the picked URI from the result intent. Any
                // other code leaves imageBitmap null.
                when (requestCode) {
                    HandleGalleryImage.PICK_IMAGE_CAMERA -> {
                        val uriBitmap = BitmapFactory.decodeFile(this.handleGalleryImage.imageFilePath)
                        val path = this.handleGalleryImage.imageFilePath
                        val orientation = VsgViewUtil.getDegreesRotation(ExifInterface(path))
                        imageBitmap = uriBitmap.rotation(orientation)
                    }
                    HandleGalleryImage.PICK_IMAGE_GALLERY -> {
                        // A null result intent throws here, and the catch below turns that into
                        // the "not added" message.
                        val imageUri = data!!.data
                        if (imageUri != null) {
                            // Google Photos content is read through the content resolver instead of a file path
                            if (imageUri.toString().startsWith("content://com.google.android.apps.photos")) {
                                imageBitmap = MediaStore.Images.Media.getBitmap(
                                    this.activity!!.contentResolver,
                                    imageUri
                                )
                            } else {
                                // The resolved path is stored back into imageFilePath. A null path
                                // throws on !!, and the catch below handles it.
                                this.handleGalleryImage.imageFilePath = this.handleGalleryImage.getRealPathFromURI(imageUri)!!
                                imageBitmap = BitmapFactory.decodeFile(this.handleGalleryImage.imageFilePath)
                            }
                        }
                    }
                }
                // A failed decode, a null URI or an unknown request code leaves the bitmap null:
                // nothing reaches the presenter and the user is told the photo was not added.
                if (imageBitmap != null) {
                    // The name is the current Date's toString plus ".jpeg", so it contains spaces
                    // and colons, and two photos added within the same second get the same name.
                    this.galleryPresenter.onByteArrayResult(
                        this.handleGalleryImage.convertBitmapToByteArray(
                            imageBitmap
                        ), "${Calendar.getInstance().time}.jpeg"
                    )
                } else {
                    this.handleGalleryImage.showImageNotAdded()
                }
            } catch (e: Exception) {
                // This also catches the NullPointerExceptions thrown by the !! calls above and any
                // failure while reading or rotating the image.
                this.handleGalleryImage.showImageNotAdded()
            }
        }
    }

}
