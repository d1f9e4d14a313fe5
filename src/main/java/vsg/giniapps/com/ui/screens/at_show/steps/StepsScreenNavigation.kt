/*
 * Callbacks that the steps fragment uses to ask its host activity to open the gallery, show the
 * completion screen, or finish with a result.
 */
package vsg.giniapps.com.ui.screens.at_show.steps

import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse

interface StepsScreenNavigation
{
    fun showGalleryFragment(userExhibition : UserExhibitionResponse, positionStep : Int, positionLevel : Int)
    fun showSetAllCompleteFragment(title : String)
    fun finishActivity(result : UserExhibitionResponse?, levelPosition: Int)
}
