/*
 * Splits the loading fragment into two parts. The view owns the animation, widgets, timeout and
 * navigation. The presenter sends the request and reacts to cancel and timeout, and isActive lets
 * it skip view calls once the fragment is detached.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BasePresenter;

public interface LoadingNeighborhoodFragmentContract {

    interface View {

        void startAnimation();

        void stopAnimation();

        void init();

        void setListeners();

        void showNeighborhoodsScreen(RadarResponse radarResponse);

        void abortLoadingFragment();

        void messageNoSignal();

        boolean isActive();

        void startTimer();

        void stopTimer();
    }

    interface Presenter extends BasePresenter {

        void onLocationStart();

        void onCancelClicked();

        void onTimerCompleted();
    }
}
