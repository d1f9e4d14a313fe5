/*
 * Splits the fingerprint prompt into a passive view and a presenter. The view only changes icons,
 * text, toasts, the spinner and screens. The presenter receives button and sensor events and
 * decides which of those view calls to make.
 */
package vsg.giniapps.com.ui.screens.fingerprintId;

public interface FingerprintDialogContract {

   interface View {

       void setListeners();

       void setupProblemIcon();

       void showProblemText();

       void setupSuccessIcon();

       void showSuccessText();

       void closeFingerprintPrompt();

       void showLoginScreen();

       void showHomePageScreen();

       void showFingerprintTooSlowMessage();

       void showFingerprintTooFastMessage();

       void showFingerprintInsufficientMessage();

       void showFingerprintAcquiredPartialMessage();

       void showLoginProblemMessage();

       void showSpinner();

       void hideSpinner();



   }

   interface Presenter {

       void start();

       void onCancelButtonClicked();

       void onSuccess();

       void onFailure();

       void onCriticalError();

       void onNonCriticalError();

   }


}
