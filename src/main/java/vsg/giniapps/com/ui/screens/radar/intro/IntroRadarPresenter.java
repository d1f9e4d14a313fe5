/*
 * Turns search-field, icon, keyboard and location events from the intro radar view into view
 * updates. A validated query goes to AreaSearchRepository. Its callback result sets the title,
 * hands the list to the view, which calls back onAreasAutoCompleted, and hides the progress bar.
 * The location path runs in a fixed order: clear focus, close the keyboard, then check
 * permissions, ending in the loading screen once they are granted.
 */
package vsg.giniapps.com.ui.screens.radar.intro;

import android.support.annotation.NonNull;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.repositories.radar_search.AreaSearchRepository;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.validation.ValidationHelperInterface;
import vsg.giniapps.com.utils.view.VsgViewUtil;

public class IntroRadarPresenter implements IntroRadarContract.Presenter {

    private IntroRadarContract.View view;
    private AreaSearchRepository areaSearchRepository;
    private ValidationHelperInterface validationHelperInterface;

    IntroRadarPresenter(@NonNull IntroRadarContract.View view, @NonNull AreaSearchRepository areaSearchRepository,
                        @NonNull ValidationHelperInterface validationHelperInterface) {
        this.view = Preconditions.checkNotNull(view);
        this.areaSearchRepository = areaSearchRepository;
        this.validationHelperInterface = Preconditions.checkNotNull(validationHelperInterface);
    }

    @Override
    public void onKeyboardActionDoneClicked() {
        view.closeSoftKeyboard();
    }

    @Override
    public void onSearchFieldChanged(String query) {

        // The progress bar is shown before validation, so every branch below, including errors and
        // rejected queries, has to hide it again.
        view.showProgressBar();
        view.manageClearButton();

        String queryText = VsgViewUtil.deleteTheLastCharIfHasSpace(query);

        // A rejected query skips the network call and, if the fragment is attached, removes the
        // results screen and restores the default title.
        if (validationHelperInterface.isMoreThenOneChar(queryText)) {
            areaSearchRepository.searchArea(queryText, new Interfaces.OnReceived<List<AreaAutoCompleteResponse>>() {

                @Override
                public void onSuccess(List<AreaAutoCompleteResponse> result) {
                    // The title text is chosen before the attached check, but the list is
                    // forwarded only while the fragment is attached, so a late response does not
                    // open the results screen.
                    if (result.isEmpty()) {
                        view.setNoResults();
                    } else {
                        view.setRegularTitle();
                    }

                    if (view.isActive()) {
                        view.showAreasAutoComplete(result);
                    }
                    view.hideProgressBar();
                }

                // On failure only the progress bar is hidden; the title and any earlier results
                // stay as they were.
                @Override
                public void onError(boolean isAuthenticationFailure, @NotNull String message) {
                    view.hideProgressBar();
                }
            });
        } else {
            view.hideProgressBar();
            if (view.isActive()) {
                view.clearList();
            }
        }
    }

    @Override
    public void onToggleChanged(String currentTag, String textTag) {
        // The view passes the search string as textTag, so the cancel icon appears only when the
        // icon currently stands for search.
        if (currentTag.equals(textTag)) {
            view.showCancelIcon();
        }
    }

    @Override
    public void onSearchIconClicked(String currentTag, String textTag) {
        if (currentTag.equals(textTag)) {
            view.showSearchIcon();
            view.closeSoftKeyboard();
        }
    }

    @Override
    public void onAreasAutoCompleted(List<AreaAutoCompleteResponse> areaAutoCompleteResponse) {
        // An empty list keeps the title visible to show the no-results text set in
        // onSearchFieldChanged; a non-empty list hides it behind the results.
        if (areaAutoCompleteResponse.isEmpty()) {
            view.showTextTitle();
        } else {
            view.hideTextTitle();
        }
    }

    @Override
    public void onLocationClicked() {
        view.disableEditTextFocus();
        view.closeSoftKeyboard();
        view.checkLocationPermission();
    }

    @Override
    public void onPermissionNotGranted() {
        view.requestLocationPermissions();
    }

    @Override
    public void onPermissionGranted() {
        view.showLoadingScreen();
    }

    @Override
    public void onTextClearEvent() {
        view.showSearchIcon();
        view.manageClearButton();

    }
}
