/*
 * Starts the radar screen by having the view find views, attach listeners and then show the intro,
 * and turns back-arrow clicks into closing the screen.
 */
package vsg.giniapps.com.ui.screens.radar;

public class RadarPresenter implements RadarContract.Presenter {

    private RadarContract.View view;

    public RadarPresenter(RadarContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.init();
        view.setListeners();
        view.showRadarScreen();
    }

    @Override
    public void onBackArrowClicked() {
        view.closeScreen();
    }
}
