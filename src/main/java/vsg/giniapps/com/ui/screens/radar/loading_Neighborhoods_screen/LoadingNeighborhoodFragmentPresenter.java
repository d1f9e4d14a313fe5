/*
 * Drives the loading screen: it times and sends one neighborhood request and hands the response to
 * the view. The request is for the given area's city or, with no area, for the device's
 * coordinates. A view timeout cancels the call through onCancelClicked and shows the no-signal
 * message through onTimerCompleted. A success is held back until a minimum display time measured
 * from startTime has passed. Every callback checks view.isActive before touching the view.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.managers.VsgLocationManager;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.radar.auto_complete.AutoCompleteContract;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.validation.Preconditions;

public class LoadingNeighborhoodFragmentPresenter implements LoadingNeighborhoodFragmentContract.Presenter {
    private AutoCompleteContract.Repository autoCompleteRadarRepository;
    private VsgLocationManager vsgLocationManager;
    @NonNull
    VsgTimeAndDate vsgTimeAndDate;
    @NonNull
    LoadingNeighborhoodFragmentContract.View view;
    private AreaAutoCompleteResponse area;
    /**
     * Set in onLocationStart before the request, and read in onSuccess to measure how long loading
     * has been shown.
     */
    long startTime;

    public LoadingNeighborhoodFragmentPresenter(@NonNull LoadingNeighborhoodFragmentContract.View view,
                                                @NonNull AutoCompleteContract.Repository autoCompleteRadarRepository,
                                                @Nullable AreaAutoCompleteResponse area,
                                                VsgLocationManager vsgLocationManager, @NonNull VsgTimeAndDate vsgTimeAndDate) {
        this.view = Preconditions.checkNotNull(view);
        this.autoCompleteRadarRepository = Preconditions.checkNotNull(autoCompleteRadarRepository);
        this.area = area;
        this.vsgLocationManager = vsgLocationManager;
        this.vsgTimeAndDate = Preconditions.checkNotNull(vsgTimeAndDate);
    }

    @Override
    public void start() {
        // The timeout starts before the views are found; the result and error paths stop it.
        view.startTimer();
        view.init();
        view.setListeners();
    }

    @Override
    public void onLocationStart() {
        // Taken before any location lookup, so time spent waiting for a fix also counts toward the
        // minimum display time.
        startTime = System.currentTimeMillis();

        if (area == null) {
            startLocation();
        } else {
            // A known area sends its cityID with empty coordinates; the location path sends city 0
            // with coordinates instead.
            getNeighborhoods(area.cityID, "", "");
        }
    }

    @Override
    public void onCancelClicked() {
        // The view closes only from the cancellation callback, after the repository has cancelled
        // its call.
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

    private void getNeighborhoods(int cityID, String longitude, String latitude) {
        autoCompleteRadarRepository.getNeighborhoods(String.valueOf(cityID), longitude, latitude, new Interfaces.OnReceived<RadarResponse>() {
            @Override
            public void onError(boolean isAuthenticationFailure, @NotNull String errorMessage) {
                // The timeout is stopped, and the loading screen closes with the same message
                // as on a timeout.
                if (view.isActive()) {
                    // Stopped first so the timeout cannot later cancel again and show the message
                    // a second time.
                    view.stopTimer();
                    view.abortLoadingFragment();
                    view.messageNoSignal();
                }
            }

            @Override
            public void onSuccess(RadarResponse response) {
                // Elapsed time since onLocationStart, e.g. 1200 if the answer came 1.2 s after the
                // request started.
                final long timePassed = vsgTimeAndDate.calculateMillisSince(startTime);
                // Remaining wait computed by VsgTimeAndDate from the elapsed time and 3. A
                // positive value delays the result; zero or less shows it at once.
                final long timeRemaining = vsgTimeAndDate.calculateBetweenTwoSeconds(timePassed, 3);
                if (timeRemaining > 0) {
                    // The delayed post re-checks isActive because the fragment may have been
                    // removed in the meantime.
                    new Handler().postDelayed(() -> {
                        if (view.isActive()) {
                            view.showNeighborhoodsScreen(response);
                            // Stopping the timer here keeps the timeout from cancelling and
                            // closing after the result has been shown.
                            view.stopTimer();
                        }
                    }, timeRemaining);
                } else {
                    if (view.isActive()) {
                        view.showNeighborhoodsScreen(response);
                        view.stopTimer();
                    }
                }
            }
        });
    }

    private void startLocation() {
        vsgLocationManager.startLocation(location -> {

            // Coordinates are sent in the decimal string form that String.valueOf(double)
            // produces.
            final double longitude = location.getLongitude();
            final double latitude = location.getLatitude();
            getNeighborhoods(0, String.valueOf(longitude), String.valueOf(latitude));
        });
    }
}
