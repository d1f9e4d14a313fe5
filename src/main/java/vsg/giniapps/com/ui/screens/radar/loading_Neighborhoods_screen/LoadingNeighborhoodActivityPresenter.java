/*
 * On start, finds the toolbar views before attaching listeners. Turns a back-arrow tap into the
 * view's onBackPressed, which closes the screen.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

public class LoadingNeighborhoodActivityPresenter implements LoadingNeighborhoodActivityContract.Presenter {
    private LoadingNeighborhoodActivityContract.View view;

    public LoadingNeighborhoodActivityPresenter(final LoadingNeighborhoodActivityContract.View view) {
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
