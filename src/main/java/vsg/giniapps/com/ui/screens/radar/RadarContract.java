/*
 * Pairs the radar presenter, which only starts the screen and handles back, with the view calls it
 * drives. Presenter is package-private, so only this package can reach it.
 */
package vsg.giniapps.com.ui.screens.radar;

import java.util.List;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;

public class RadarContract {

    interface Presenter {
        void onBackArrowClicked();

        void start();
    }

    public interface View {
        void closeScreen();

        void init();

        void setListeners();

        void showRadarScreen();

        void updateAreas(List<AreaAutoCompleteResponse> areas);
    }
}
