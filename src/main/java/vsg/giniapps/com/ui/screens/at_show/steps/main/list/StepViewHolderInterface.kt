/*
 * Declares the calls a presenter can make on a step row to set its icon, checkbox, name, image
 * count, progress and enabled state.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.list

interface StepViewHolderInterface {
    fun setGalleryIcon()
    fun setPlusIcon()
    fun setCheckBoxSelected()
    fun setCheckBoxUnSelected()
    fun setName(name:String)
    fun setImageCount(numOfImages:Int)
    fun showProgressBar()
    fun hideProgressBar()
    fun setStepDataEnable()
    fun setStepDataDisable()
    fun setContainerGalleryGone()
}
