/*
 * Presenter for the intro home screen that reacts to view events and drives the view through
 * IntroHomePageContract.View. start prepares the view and begins the permission check. Once
 * location permission is confirmed, it starts location tracking, uses each delivered location for
 * a user-profile request, and may ask about the fingerprint option. Taps map one-to-one onto view
 * navigation calls, and the fingerprint answer is kept in app preferences.
 */
package vsg.giniapps.com.ui.screens.homepage.intro;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.data.repositories.user_profile.UserProfileRepositoryImpl;
import vsg.giniapps.com.managers.VsgLocationManager;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.VsgUserLocation;
import vsg.giniapps.com.ui.screens.fingerprintId.IFingerprintIdManager;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.constants.Keys;

public class IntroHomePagePresenter implements IntroHomePageContract.Presenter {

    private IntroHomePageContract.View view;
    private VsgLocationManager vsgLocationManager;
    private UserProfileRepositoryImpl userProfileRepository;
    private AppPreferencesManager appPreferencesManager;
    private IFingerprintIdManager.Manager fingerprintIdManager;

    public IntroHomePagePresenter(@NonNull IntroHomePageContract.View view, VsgLocationManager vsgLocationManager,
                                  UserProfileRepositoryImpl userProfileRepository, AppPreferencesManager appPreferencesManager,
                                  IFingerprintIdManager.Manager fingerprintIdManager) {
        this.view = Preconditions.checkNotNull(view);
        this.vsgLocationManager = Preconditions.checkNotNull(vsgLocationManager);
        this.userProfileRepository = Preconditions.checkNotNull(userProfileRepository);
        this.appPreferencesManager = Preconditions.checkNotNull(appPreferencesManager);
        this.fingerprintIdManager = fingerprintIdManager;
    }


    @Override
    public void start() {
        // Title and listeners are set before checkLocationPermission, which may call
        // onPermissionGranted at once and open the fingerprint dialog.
        view.setTitle();
        view.setListeners();
        view.showGifBanner();
        view.checkLocationPermission();
    }

    @Override
    public void onGifClicked(int visibility) {
        // A VISIBLE image is hidden, while INVISIBLE or GONE makes it visible again.
        if (visibility == android.view.View.VISIBLE)
            view.hidePoweredBy();
        else
            view.showPoweredBy();
    }

    @Override
    public void onPermissionNotGranted() {
        view.requestLocationPermissions();
    }

    @Override
    public void onPermissionGranted() {
        // Each location handed to this callback is used for a profile request. Success and error
        // are both ignored by the empty callbacks.
        vsgLocationManager.startLocation((VsgUserLocation vsgUserLocation) ->
                userProfileRepository.getUserProfile(vsgUserLocation, new Interfaces.OnResult() {
                    @Override
                    public void onSuccess() {
                        //nothing
                    }

                    @Override
                    public void onError(@NotNull String message) {
                        //nothing
                    }
                }));

        // Runs straight after location tracking is started, without waiting for a location or a
        // profile response.
        checkForFingerprintOption();
    }

    @Override
    public void onSecurityClicked() {
        view.showRadarScreen();
    }

    @Override
    public void onRecommendationClicked() {
        view.showRecommendationScreen();
    }

    @Override
    public void onAtShowClicked() {
        view.showAtShowScreen();
    }

    @Override
    public void onCrimeReportButtonClicked() {
        view.showCrimeReportScreen();
    }

    @Override
    public void onPanicClicked() {
        view.showPanicScreen();
    }

    private void checkForFingerprintOption() {
        // The popup is shown only when hardware is available, a fingerprint is saved, and no
        // answer is stored yet. For example, after the user taps allow, FINGERPRINT_ID holds true,
        // contains returns true, and the popup is skipped from then on.
        if (fingerprintIdManager.isFingerprintHardwareAvailable() && fingerprintIdManager.isFingerprintSaved()
                && !appPreferencesManager.contains(Keys.FINGERPRINT_ID)) {

            view.showAskToUseFingerprintPopup();
        }
    }

    @Override
    public void onUserAllowedFingerprintId() {
        // Storing either true here or false in onUserDeniedFingerprintId makes
        // contains(FINGERPRINT_ID) true, which stops further prompts.
        appPreferencesManager.putBoolean(Keys.FINGERPRINT_ID, true);
    }

    @Override
    public void onUserDeniedFingerprintId() {
        appPreferencesManager.putBoolean(Keys.FINGERPRINT_ID, false);
    }
}
