/*
 * Serves the level list screen from one held UserExhibitionResponse. Lookups by position read its
 * levels list directly, and updateData swaps in one level from a newer response and rewrites that
 * level's date through VsgTimeAndDate.
 */
package vsg.giniapps.com.data.repositories.at_show.levels

import vsg.giniapps.com.data.network.response.update_user_exhibition.Level
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.screens.at_show.levels.LevelsContract
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate

class LevelsRepository(var userExhibition: UserExhibitionResponse, val vsgTimeAndDate: VsgTimeAndDate) :
    LevelsContract.Repository {
    override fun getDataTitle() = userExhibition

    override fun getCurrentItem(position: Int): Level = userExhibition.levels[position]
    override fun getItemsOfSize() = userExhibition.levels.size


    override fun getEventTitle(): String = userExhibition.exhibitionName

    override fun updateData(userExhibition: UserExhibitionResponse, position: Int) {
        // The stored list now holds the same Level object as the incoming response, so the date
        // rewrite on the next line also changes the stored level.
        this.userExhibition.levels[position] = userExhibition.levels[position]
        userExhibition.levels[position].exhibitionLevelDate =  vsgTimeAndDate.changeDateFormat(userExhibition.levels[position].exhibitionLevelDate)
    }

}
