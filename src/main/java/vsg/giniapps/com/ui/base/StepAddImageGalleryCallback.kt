/*
 * Callback reporting success at a position, or an error with an authentication-failure flag.
 */
package vsg.giniapps.com.ui.base

interface StepAddImageGalleryCallback {

    fun onError(isAuthenticationFailure: Boolean, error: String)
    fun success(position: Int)

}
