/*
 * Declares the three roles of the at-show levels screen. The view renders the exhibition's date,
 * name, hall, booth and a list of levels. The repository holds the exhibition response and its
 * levels. The presenter sits between them: it hands level items to the list adapter by position
 * and turns clicks into navigation.
 */
package vsg.giniapps.com.ui.screens.at_show.levels

import vsg.giniapps.com.data.network.response.update_user_exhibition.Level
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.BasePresenter

interface LevelsContract {
    interface View {
        fun initEventData(dateTitle: String, exhibitionName: String)

        fun initDataList()

        fun setHallText(hallDesc: String)

        fun setBooth(booth: String)

        fun setSizeOfLevels(size: Int)

        fun showContactUsScreen()

        fun showStepsScreen(adapterPosition: Int, userExhibition: UserExhibitionResponse)

        fun setListeners()

        fun hideLoader()

        fun updateData(userExhibition: UserExhibitionResponse, position: Int)
    }

    interface Presenter: BasePresenter {
        fun getCurrentItem(adapterPosition: Int): Level

        fun getItemsSize(): Int

        fun onOrderButtonClicked()

        fun onLevelClicked(adapterPosition: Int)

        fun updateLevelData(userExhibition: UserExhibitionResponse, position: Int)
    }

    interface Repository {
        fun getCurrentItem(position: Int): Level

        fun getItemsOfSize(): Int

        fun getEventTitle(): String

        fun getDataTitle(): UserExhibitionResponse

        /**
         * Takes the updated exhibition for the level at position; the fragment refreshes that row
         * only after this returns.
         */
        fun updateData(userExhibition: UserExhibitionResponse, position: Int)
    }
}
