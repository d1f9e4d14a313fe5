/*
 * Declares the two sides of the intro home screen's view–presenter pairing. The View sets the
 * title, banner, powered-by image, permission requests, fingerprint question and feature screens.
 * The Presenter receives lifecycle, permission, tap and dialog-answer events and decides which
 * View method to call.
 */
package vsg.giniapps.com.ui.screens.homepage.intro;

public interface IntroHomePageContract {

    interface View {
        void setTitle();

        void setListeners();

        void showGifBanner();

        void hidePoweredBy();

        void showPoweredBy();

        void checkLocationPermission();

        void requestLocationPermissions();

        void showRadarScreen();

        void showCrimeReportScreen();

        void showRecommendationScreen();

        void showPanicScreen();

        void showAtShowScreen();

        void showAskToUseFingerprintPopup();
    }

    interface Presenter {
        void start();

        void onPermissionNotGranted();

        void onPermissionGranted();

        void onSecurityClicked();

        void onCrimeReportButtonClicked();

        void onRecommendationClicked();

        void onPanicClicked();

        void onGifClicked(int visibility);

        void onAtShowClicked();

        void onUserAllowedFingerprintId();

        void onUserDeniedFingerprintId();
    }

}
