/*
 * Declares the contract for the intro radar search screen, where IntroRadarPresenter implements
 * Presenter and drives the View that IntroRadarFragment implements. The Presenter receives search
 * text, icon taps, permission outcomes and search results, and answers by switching the title,
 * icons, progress bar and keyboard on the View.
 */
package vsg.giniapps.com.ui.screens.radar.intro;

import java.util.List;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;

public class IntroRadarContract {

    interface View {

        void showAreasAutoComplete(List<AreaAutoCompleteResponse> areaAutoCompleteResponse);

        void clearList();

        void showProgressBar();

        void hideProgressBar();

        void backToWelcomeActivity();

        void setNoResults();

        void setRegularTitle();

        void showCancelIcon();

        void showSearchIcon();

        void manageClearButton();

        void showTextTitle();

        void hideTextTitle();

        void checkLocationPermission();

        void requestLocationPermissions();

        void showLoadingScreen();

        void closeSoftKeyboard();

        void disableEditTextFocus();

        /**
         * Lets the presenter skip calls that need an attached activity; the fragment answers with
         * isAdded().
         */
        boolean isActive();
    }

    interface Presenter {

        void onSearchFieldChanged(String query);

        /**
         * Both tags are compared by string equality; the icon's current tag records whether it
         * stands for search or cancel.
         */
        void onSearchIconClicked(String currentTag,
                                 String textTag);

        void onToggleChanged(String currentTag, String textTag);

        void onAreasAutoCompleted(List<AreaAutoCompleteResponse> areaAutoCompleteResponses);

        void onLocationClicked();

        void onPermissionNotGranted();

        void onPermissionGranted();

        void onKeyboardActionDoneClicked();

        void onTextClearEvent();
    }
}
