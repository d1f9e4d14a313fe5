/*
 * Forwards the area list to the view, sends a clicked area to one of two loading screens, and
 * hides the keyboard when the user starts dragging the list.
 */
package vsg.giniapps.com.ui.screens.radar.auto_complete;

import android.support.annotation.NonNull;

import java.util.List;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.utils.validation.Preconditions;

public class AutoCompletePresenter implements AutoCompleteContract.Presenter {

    private AutoCompleteContract.View view;
    /**
     * Becomes true once the keyboard has been hidden during the current drag and is reset when
     * scrolling goes idle, so each drag gesture hides the keyboard at most once.
     */
    private boolean isKeyboardClosed = false;

    public AutoCompletePresenter(@NonNull AutoCompleteContract.View view) {
        this.view = Preconditions.checkNotNull(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void displayAreas(List<AreaAutoCompleteResponse> areaAutoCompleteResponse) {
        view.displayAreas(areaAutoCompleteResponse);
    }

    @Override
    public void onScrollDragging() {
        if (!isKeyboardClosed) {
            view.hideKeyboard();
            isKeyboardClosed = !isKeyboardClosed;
        }
    }

    @Override
    public void onScrollListIdle() {
        isKeyboardClosed = false;
    }

    @Override
    public void onItemAreaClicked(AreaAutoCompleteResponse areaAutoCompleteResponse) {
        // An area whose locationID is 0 goes to the plain neighborhood loading screen; any other
        // id goes to the details loading screen.
        if (areaAutoCompleteResponse.locationID != 0) {
            view.showNeighborhoodLoadingDetailsScreen(areaAutoCompleteResponse);
        } else {
            view.showNeighborhoodLoadingScreen(areaAutoCompleteResponse);
        }
    }
}
