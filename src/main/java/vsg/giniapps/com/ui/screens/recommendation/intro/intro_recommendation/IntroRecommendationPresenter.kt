/*
 * Coordinates the intro recommendation screen: start builds the view and loads default
 * recommendations, and text, search, location and timer events from the view become view calls or
 * repository requests. Every load goes through getRecommendations, which callers precede with
 * showLoader, and its callback calls stopLoader on both success and error. Location requests run a
 * view timer in parallel: a location update stops the timer and loads by coordinates, while timer
 * completion removes location updates and reports no signal. The presenter holds no state beyond
 * its three collaborators.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.intro_recommendation

import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.managers.VsgLocationManager
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.VsgUserLocation
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.utils.view.VsgViewUtil

class IntroRecommendationPresenter(
    val view: IntroRecommendationContract.View,
    private val recommendationRepository: IntroRecommendationContract.Repository,
    private val vsgLocationManager: VsgLocationManager

) : IntroRecommendationContract.Presenter {

    /**
     * Location lookup is disabled as soon as the user starts editing the text.
     */
    override fun beforeTextChange() {
        view.disableLocationClick()
    }

    override fun onTimerComplete() {
        vsgLocationManager.removeLocationUpdate()
        view.showMessageNoSignal()
        // stopLoader checks isActive, so a timer that fires after the view is gone does not touch
        // it.
        stopLoader()
    }

    override fun onTextClear() {
        view.showSearchIcon()
        view.manageButtonClearVisibility()

    }

    override fun onSearchClicked() {
        if (view.isActive()) {
            view.showAutoCompleteIfVisible()
        }
    }

    /**
     * The text is passed through VsgViewUtil.deleteTheLastCharIfHasSpace before it is forwarded to
     * the auto-complete screen.
     */
    override fun onTextChange(area: String) {
        val checkToolbarString = VsgViewUtil.deleteTheLastCharIfHasSpace(area)
        view.manageButtonClearVisibility()
        view.moveTextToAutoCompleteScreen(checkToolbarString)
    }

    /**
     * The edit-text subscription is dropped first and restored last, so the search icon and
     * clear-button resets happen while the view is not subscribed.
     */
    override fun onCleanView() {
        view.closeSoftKeyboard()
        view.removeAutoCompleteScreen()
        view.unsubscribeEditText()
        view.showSearchIcon()
        view.manageButtonClearVisibility()
        view.enableLocationClick()
        view.subscribeEditText()
    }

    /**
     * The id goes through toInt and back to a string, so "012" is sent as "12"; the coordinates
     * are empty, so the lookup is by city only.
     */
    override fun updateData(area: CityAcResponse) {
        showLoader()
        getRecommendations(area.cityID.toInt().toString(), "", "")
    }


    /**
     * The loader is shown and the pager, search-icon tag, tabs and listeners are set up before the
     * first request, which uses city "0" with no coordinates.
     */
    override fun start() {
        showLoader()
        view.createViewPager()
        view.setSearchIconTag()
        view.initTabLayout()
        view.setListeners()
        getRecommendations("0", "", "")
    }


    /**
     * Pairs with stopLoader: the background is made transparent while the progress bar shows.
     */
    private fun showLoader() {
        view.setBackgroundTransparent()
        view.showProgressBar()
    }

    /**
     * This runs from asynchronous repository and timer callbacks, so the view is touched only
     * while isActive returns true.
     */
    private fun stopLoader() {
        if (view.isActive()) {
            view.removeBackgroundTransparent()
            view.stopProgressBar()
        }
    }

    override fun onPermissionNotGranted() {
        view.requestLocationPermissions()
    }

    /**
     * The timer starts before location tracking, so if no fix arrives in time, onTimerComplete
     * ends the attempt.
     */
    override fun onPermissionGranted() {
        // start timer
        view.startTimer()
        showLoader()
        vsgLocationManager.startLocation(object :
            VsgLocationManager.VsgLocationManagerCallback {
            override fun onUserLocationUpdate(location: VsgUserLocation) {

                // stop timer
                view.stopTimer()

                val lng = location.longitude
                val lat = location.latitude
                // The coordinates are sent as strings together with city "0".
                getRecommendations("0", lng.toString(), lat.toString())
            }
        })
    }

    /**
     * The auto-complete screen and keyboard are dismissed before the permission check, whose
     * outcome is handled by onPermissionGranted or onPermissionNotGranted.
     */
    override fun onLocationClicked() {
        view.removeAutoCompleteScreen()
        view.closeSoftKeyboard()
        view.checkLocationPermission()
    }

    override fun onKeyboardActionDoneClicked() {
        view.closeSoftKeyboard()
    }

    override fun onToggleChange(tag: String, search: String) {
        if (tag == search) {
            view.showCancelIcon()
        }
    }

    /**
     * When the tag equals cancel, the full reset in onCleanView runs.
     */
    override fun onSearchIconClicked(tag: String, cancel: String) {
        if (tag == cancel) {
            onCleanView()
        }
    }

    /**
     * Both callbacks stop the loader first; isAuthenticationFailure and the error text are
     * ignored, so every error shows the same load error.
     */
    private fun getRecommendations(cityID: String, long: String, lat: String) {
        recommendationRepository.getRecommendations(
            cityID,
            long,
            lat,
            object :
                Interfaces.OnReceived<List<List<NeighborhoodAreaDetailsListUIItem>>> {
                override fun onSuccess(result: List<List<NeighborhoodAreaDetailsListUIItem>>) {
                    stopLoader()
                    view.deliverDataToOtherFragments(result)
                }

                override fun onError(
                    isAuthenticationFailure: Boolean,
                    error: String
                ) {
                    stopLoader()
                    view.showLoadError()
                }
            })

    }

}
