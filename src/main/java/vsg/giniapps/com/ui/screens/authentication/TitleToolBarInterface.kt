/*
 * Lets screens hide the toolbar back arrow and set the toolbar title.
 */
package vsg.giniapps.com.ui.screens.authentication

interface TitleToolBarInterface {
    fun hideBackArrow()
    fun setTitleTextToolBar( title:String)
}
