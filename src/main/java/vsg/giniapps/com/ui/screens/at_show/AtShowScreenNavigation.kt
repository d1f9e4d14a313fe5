/*
 * Navigation and loader calls that `AtShowActivity` exposes in addition to the presenter
 * contract's view operations.
 */
package vsg.giniapps.com.ui.screens.at_show

import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse

interface AtShowScreenNavigation {
    fun showContactUsScreen()
    fun hideLoader()
    fun showLevelScreen(result : UserExhibitionResponse)
    fun showStepsScreen(adapterPosition:Int, userExhibition:UserExhibitionResponse)
}
