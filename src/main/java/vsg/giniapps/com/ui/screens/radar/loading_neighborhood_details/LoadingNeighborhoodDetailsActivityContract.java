/*
 * Pairs the host activity's view with its presenter: the presenter drives view setup, and a tap on
 * the back arrow becomes the view's back handling.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

import vsg.giniapps.com.ui.base.BasePresenter;

public interface LoadingNeighborhoodDetailsActivityContract {


    interface View {

        void init();

        void setListeners();

        void onBackPressed();
    }

    interface Presenter extends BasePresenter {

        void onBackImagePressed();
    }
}
