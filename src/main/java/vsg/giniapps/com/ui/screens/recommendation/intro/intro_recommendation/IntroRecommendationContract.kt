/*
 * Defines the contract for the intro recommendation screen: the Presenter takes UI events and
 * drives the View through its show, hide, timer and keyboard calls, and asks the Repository for
 * recommendations. Results come back asynchronously through an Interfaces.OnReceived callback as a
 * list of lists of neighborhood UI items, which the view passes on to other fragments. The view
 * exposes isActive so the presenter can check it before changing views from asynchronous
 * callbacks.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.intro_recommendation

import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.ui.base.BasePresenter
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem

interface IntroRecommendationContract {

    interface View {
        // EDIT TEXT
        fun subscribeEditText()
        fun unsubscribeEditText()

        fun initTabLayout()
        fun setListeners()
        fun createViewPager()

        fun setSearchIconTag()

        fun showSearchIcon()
        fun showMessageNoSignal()
        fun showLoadError()
        fun showCancelIcon()
        fun closeSoftKeyboard()

        fun removeAutoCompleteScreen()
        fun requestLocationPermissions()
        fun enableLocationClick()
        fun disableLocationClick()

        fun moveTextToAutoCompleteScreen(area: String)
        /**
         * Receives the groups produced by Repository.getRecommendations exactly as the repository
         * delivered them.
         */
        fun deliverDataToOtherFragments(uiItems: List<List<NeighborhoodAreaDetailsListUIItem>>)



        /**
         * The presenter checks this before hiding the loader or showing the auto-complete screen.
         */
        fun isActive(): Boolean


        fun checkLocationPermission()

        // PROGRESS BAR
        fun showProgressBar()
        fun stopProgressBar()
        fun removeBackgroundTransparent()
        fun setBackgroundTransparent()

        fun manageButtonClearVisibility()
        fun showAutoCompleteIfVisible()

        // TIMER
        fun stopTimer()
        /**
         * The presenter starts the timer when a location request begins and stops it on a location
         * update; onTimerComplete covers the case where the timer runs out first.
         */
        fun startTimer()

         fun updateArea(area: CityAcResponse)
    }

    interface Presenter : BasePresenter {
        // VISIBILITY EVENTS
        fun onCleanView()

        fun onSearchClicked()

        fun onLocationClicked()

        /**
         * Both methods take a tag and the reference string to compare it with, and the presenter
         * acts only when the two are equal.
         */
        fun onToggleChange(tag: String, search: String)
        fun onSearchIconClicked(tag: String, cancel: String)

        // TEXT EVENTS
        fun onTextChange(text: String)


        fun onTextClear()

        // GPS EVENTS
        fun onPermissionNotGranted()
        fun onPermissionGranted()

        // keyboard action
        fun onKeyboardActionDoneClicked()

        // TIMER
        fun onTimerComplete()


        fun beforeTextChange()

        fun updateData(area: CityAcResponse)
    }

    interface Repository {
        /**
         * All values are strings: the presenter sends "0" with coordinates for a location search,
         * or a city id with empty coordinates for a city search.
         */
        fun getRecommendations(
            cityId: String,
            longitude: String,
            latitude: String,
            recommendationCallback: Interfaces.OnReceived<List<List<NeighborhoodAreaDetailsListUIItem>>>
        )
    }

}
