/*
 * Kotlin extension helpers: inflate a layout resource against a ViewGroup, and rotate a Bitmap
 * through a Matrix.
 */
package vsg.giniapps.com.kotlin_extensions

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}


fun Bitmap.rotation(degrees: Float): Bitmap{
    val matrix = android.graphics.Matrix().apply {
        postRotate(degrees)
    }
    // Bilinear filtering is on; turning a 100x50 bitmap by 90 degrees gives a 50x100 result.
    return Bitmap.createBitmap(this,0,0,width,height,matrix,true)
}
