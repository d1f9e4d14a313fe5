/*
 * Row operations the presenter calls, keeping it independent of Android views.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery.view_holder

interface PhotoViewHolderInterface {
    fun setPhoto(url:String)
    fun showCheckBoxSelected()
    fun hideCheckBoxSelected()
}
