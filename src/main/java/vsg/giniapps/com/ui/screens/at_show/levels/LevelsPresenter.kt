/*
 * Drives the levels screen: start reads the stored exhibition from the repository and feeds the
 * view in a fixed order. Item lookups and level updates pass straight to the repository, and
 * clicks become navigation calls on the view.
 */
package vsg.giniapps.com.ui.screens.at_show.levels

import vsg.giniapps.com.data.network.response.update_user_exhibition.Level
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.levels.LevelsRepository

class LevelsPresenter(private val view: LevelsContract.View,
                      private val levelsRepository: LevelsRepository) : LevelsContract.Presenter {

    override fun start() {
        // Listeners are attached before any data is shown.
        view.setListeners()
        val userExhibitionResponse = levelsRepository.getDataTitle()
        val exhibitionStartDate = userExhibitionResponse.exhibitionStartDate
        val exhibitionName = userExhibitionResponse.exhibitionName
        view.initEventData(exhibitionStartDate, exhibitionName)
        // Hall and booth text is set only when the response has it; otherwise those views are left
        // untouched.
        if (userExhibitionResponse.hallDesc != null) {
            val hall = userExhibitionResponse.hallDesc
            view.setHallText(hall)
        }
        if (userExhibitionResponse.booth != null) {
            val booth = userExhibitionResponse.booth
            view.setBooth(booth)
        }
        val levels = userExhibitionResponse.levels
        val sizeOfLevels = levels.size
        // The count reaches the adapter before initDataList attaches it, and the loader is hidden
        // only once every field is set.
        view.setSizeOfLevels(sizeOfLevels)
        view.initDataList()
        view.hideLoader()
    }

    override fun getCurrentItem(adapterPosition: Int): Level {
        return levelsRepository.getCurrentItem(adapterPosition)
    }


    override fun getItemsSize(): Int {
        return levelsRepository.getItemsOfSize()
    }

    override fun onOrderButtonClicked() {
        view.showContactUsScreen()
    }

    override fun onLevelClicked(adapterPosition: Int) {
        // Navigation receives the whole exhibition together with the clicked position, not just
        // the level.
        view.showStepsScreen(adapterPosition, levelsRepository.userExhibition)
    }

    override fun updateLevelData(userExhibition: UserExhibitionResponse, position: Int) {
        levelsRepository.updateData(userExhibition, position)
    }


}
