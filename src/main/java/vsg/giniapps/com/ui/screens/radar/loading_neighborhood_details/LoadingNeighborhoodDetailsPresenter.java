/*
 * Drives the loading screen: it records a start time, requests the neighborhood details for the
 * area, and on success shows the details screen. It waits first if the time-and-date helper
 * returns a positive remaining delay. The view's timeout and the cancel text both go through
 * onCancelClicked, which cancels the call and closes the screen. Each view call is guarded by
 * isActive, because the view's navigation and message calls need the fragment attached to an
 * activity.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

import android.os.Handler;
import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.radar.auto_complete.AutoCompleteContract;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.validation.Preconditions;

public class LoadingNeighborhoodDetailsPresenter implements LoadingNeighborhoodDetailsContract.Presenter {

    private AutoCompleteContract.Repository autoCompleteRadarRepository;
    LoadingNeighborhoodDetailsContract.View view;
    private AreaAutoCompleteResponse area;
    /**
     * Set in startNeighborhoodDetailsCall and read in onSuccess to measure how long the request
     * took.
     */
    long startTime;
    VsgTimeAndDate vsgTimeAndDate;

    public LoadingNeighborhoodDetailsPresenter(@NonNull LoadingNeighborhoodDetailsContract.View view,
                                               @NonNull AutoCompleteContract.Repository autoCompleteRadarRepository,
                                               AreaAutoCompleteResponse area,
                                               @NonNull VsgTimeAndDate vsgTimeAndDate) {
        // The view, repository and time helper are checked for non-null at construction, but area
        // is not; getNeighborhoodDetails reads its ids, so it must be set before the request
        // starts.
        this.view = Preconditions.checkNotNull(view);
        this.autoCompleteRadarRepository = Preconditions.checkNotNull(autoCompleteRadarRepository);
        this.area = area;
        this.vsgTimeAndDate = Preconditions.checkNotNull(vsgTimeAndDate);
    }

    @Override
    public void start() {

        view.startTimer();
        view.init();
        view.setListeners();
    }


    @Override
    public void startNeighborhoodDetailsCall() {
        startTime = System.currentTimeMillis();
        getNeighborhoodDetails();
    }

    @Override
    public void onCancelClicked() {

        // The abort runs in the repository's cancel callback, and only while the fragment is
        // attached, since abortLoadingFragment needs the activity.
        autoCompleteRadarRepository.cancelCall(() -> {
            if (view.isActive()) {
                view.abortLoadingFragment();
            }
        });


    }

    @Override
    public void onTimerCompleted() {
        if (view.isActive()) {
            view.messageNoSignal();
        }

    }

    private void getNeighborhoodDetails() {
        // City and location ids are sent as strings, with the third argument fixed to "1" and the
        // last two empty.
        autoCompleteRadarRepository.getNeighborhoodDetails(String.valueOf(area.cityID), String.valueOf(area.locationID), "1", "", "", new Interfaces.OnReceived<RadarResponse>() {
            @Override
            public void onSuccess(RadarResponse response) {

                // Milliseconds elapsed since startTime feed the delay below.
                long timePassed = vsgTimeAndDate.calculateMillisSince(startTime);

                // The helper's result is used as the milliseconds left before the details may
                // appear; zero or less means show them at once.
                long timeRemaining = vsgTimeAndDate.calculateBetweenTwoSeconds(timePassed, 3);

                if (timeRemaining > 0) {

                    new Handler().postDelayed(() -> {
                        // isActive is checked again here because the fragment may be detached
                        // during the wait.
                        if (view.isActive()) {
                            view.showNeighborhoodDetailsScreen(response);
                            // stopTimer follows the show, so the pending timeout cannot later
                            // cancel the call and close the screen.
                            view.stopTimer();
                        }

                    }, timeRemaining);

                } else {

                    if (view.isActive()) {
                        view.showNeighborhoodDetailsScreen(response);
                        view.stopTimer();
                    }
                }

            }

            @Override
            public void onError(boolean isAuthenticationFailure, @NotNull String message) {
                // The timeout is stopped, and the loading screen closes with the same message as
                // on a timeout.
                if (view.isActive()) {
                    view.stopTimer();
                    view.abortLoadingFragment();
                    view.messageNoSignal();
                }
            }
        });
    }
}
