/*
 * Holds the activity view and forwards to it. start runs view setup in order, finding the views
 * before attaching listeners, and a back-arrow tap calls the view's back handling.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

public class LoadingNeighborhoodDetailsActivityPresenter implements LoadingNeighborhoodDetailsActivityContract.Presenter {

    private LoadingNeighborhoodDetailsActivityContract.View view;

    public LoadingNeighborhoodDetailsActivityPresenter(LoadingNeighborhoodDetailsActivityContract.View view) {
        this.view = view;
    }


    @Override
    public void start() {

        view.init();
        view.setListeners();
    }


    @Override
    public void onBackImagePressed() {
        view.onBackPressed();
    }
}
