/*
 * Pairs the loading activity's toolbar view with a presenter that sets it up and handles the back
 * arrow.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import vsg.giniapps.com.ui.base.BasePresenter;

public interface LoadingNeighborhoodActivityContract {

    interface View {


        void init();
        void setListeners();
        void onBackPressed();
    }

    interface Presenter extends BasePresenter {

        void onBackImagePressed();
    }


}
