/*
 * Pairs the loading fragment with its presenter. The presenter starts the details request, runs
 * view setup and a timeout. On a result, an error, a cancel or a timeout, it tells the view to
 * show details, to abort or to show a no-signal message. isActive lets the presenter skip view
 * calls once the fragment is detached.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BasePresenter;

public interface LoadingNeighborhoodDetailsContract {

    interface View {

        void init();

        void setListeners();

        void startAnimation();

        void stopAnimation();

        boolean isActive();

        void showNeighborhoodDetailsScreen(RadarResponse radar);

        void abortLoadingFragment();

        void startTimer();

        void stopTimer();

        void messageNoSignal();

    }

    interface Presenter extends BasePresenter {

        void startNeighborhoodDetailsCall();

        void onCancelClicked();

        void onTimerCompleted();

    }
}
