package vsg.giniapps.com.ui.screens.at_show

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Base64
import android.widget.Toast

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vsg.giniapps.com.R

class HandleGalleryImage(val activity: Activity) {
    /**
     * Set only by createImageFile, so reading it before openCameraForResult has made a file throws
     * UninitializedPropertyAccessException. After the camera result, it points at the captured
     * photo.
     */
    lateinit var imageFilePath: String

    /**
     * The function that open the camera for result, and when the user click capture photo after
     * the onActivityResult is triggered
     * with the constant [PICK_IMAGE_CAMERA] and then he knows that the user decide to select photo
     */
    fun openCameraForResult() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the file cannot be created, no camera is started and the user is told the photo could
        // not be added.
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
            showImageNotAdded()
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // The authority must match the FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths.
            val photoURI: Uri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".provider",
                    photoFile)
            // With EXTRA_OUTPUT, the camera writes the full image into this file rather than
            // returning a thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            activity.startActivityForResult(takePictureIntent, PICK_IMAGE_CAMERA)
        }
    }

    /**
     * this function that create a file that the photo could be saved in kind of temp, and there we can take a bitmap
     * from the saved image that we create
     *
     * @return a file of the image
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name has second precision. createTempFile adds its own unique part, so two captures
        // in the same second still get separate files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        // This is an app-specific directory. It may be null when external storage is unavailable,
        // and createTempFile then falls back to the default temp directory.
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
        // Stored here so the path survives until the camera result arrives.
        imageFilePath = image.absolutePath
        return image
    }

    /**
     * this function return the real path for the image from its content URI,
     * so you can use it to get [Bitmap] from that image
     *
     * @param contentUri the content URI of the image
     * @return the real path from that image, or null if the query returned no row
     */
    fun getRealPathFromURI(contentUri: Uri?): String? {
        var path: String? = null
        var projection = arrayOf(MediaStore.Images.Media.DATA)
        // Only the DATA column is queried. An empty cursor leaves path null.
        val cursor = activity.contentResolver.query(contentUri!!, projection, null, null, null)
        try {
            if (cursor!!.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                path = cursor.getString(column_index)
            }
        } finally {
            // The cursor is closed whether or not a row was found, and when the lookup throws.
            cursor?.close()
        }
        return path
    }


    /**
     * Tells the user that the taken or picked photo could not be added.
     */
    fun showImageNotAdded() {
        Toast.makeText(activity, R.string.at_show_photo_not_added, Toast.LENGTH_SHORT).show()
    }

    /**
     * this fun convert the Bitmap to byte array, in order to send to the server
     *
     * @param imageCamera get from the camera
     */
    fun convertBitmapToByteArray(imageCamera: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 50 on a 0–100 scale. DEFAULT Base64 wraps its output with line breaks, and the
        // method returns that text, not raw bytes.
        imageCamera.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * The function that open the gallery for result, and when the user click selection of photo after
     * the onActivityResult is triggered
     * with the constant [PICK_IMAGE_GALLERY] and then he knows that the user decide to select photo
     */
    fun openGalleryResult() {
        // The picked item comes back as a content URI, which getRealPathFromURI can turn into a
        // file path.
        val pickPhoto = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY)
    }


    companion object {
        /**
         * These request codes tell the two results apart in onActivityResult, so they must stay
         * distinct.
         */
        const val PICK_IMAGE_CAMERA = 1
        const val PICK_IMAGE_GALLERY = 2

    }

}
