/*
 * Decides where each intro button leads, choosing between the fingerprint prompt and the login
 * screen from stored state.
 */
package vsg.giniapps.com.ui.screens.authentication.intro;

import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.ui.screens.fingerprintId.IFingerprintIdManager;
import vsg.giniapps.com.utils.constants.Keys;
import vsg.giniapps.com.utils.validation.Preconditions;

public class IntroPresenter implements IntroContract.Presenter {
    private IntroContract.View view;
    private AppPreferencesManager appPreferencesManager;
    private IFingerprintIdManager.Manager fingerprintIdManager;
    public IntroPresenter(IntroContract.View view, AppPreferencesManager appPreferencesManager,
                          IFingerprintIdManager.Manager fingerprintIdManager) {
        this.view = Preconditions.checkNotNull(view);
        this.appPreferencesManager = Preconditions.checkNotNull(appPreferencesManager);
        this.fingerprintIdManager = fingerprintIdManager;
    }

    @Override
    public void start() {
        // The view must have found its widgets before start, because each of these calls touches
        // them.
        view.setListener();
        view.showGifAndText();
        view.hideKeyBoard();
    }


    @Override
    public void onShowContactUsClicked() {
        view.showContactUsScreen();
    }

    @Override
    public void onShowLoginClicked() {
        // All three checks must pass: a saved fingerprint, a stored FINGERPRINT_ID entry, and that
        // entry being true. For example, a saved fingerprint with the preference stored as false
        // leads to the login screen. Without a saved fingerprint, the preferences are not read.
        if (fingerprintIdManager.isFingerprintSaved() && appPreferencesManager.contains(Keys.FINGERPRINT_ID)
                && appPreferencesManager.getBoolean(Keys.FINGERPRINT_ID, false)) {
            view.showFingerprintPrompt();
        }else{
            view.showLoginScreen();
        }
    }

    @Override
    public void onShowRegisterClicked() {
        view.showRegisterScreen();
    }
}
