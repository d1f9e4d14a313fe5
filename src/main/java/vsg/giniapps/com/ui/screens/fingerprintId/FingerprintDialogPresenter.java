/*
 * Drives a fingerprint login prompt. It starts sensor authentication and counts failed reads. On a
 * match it logs the remembered user in and loads the profile before sending the view to the home
 * screen. Sensor events enter through the fingerprintCallbacks object handed to the manager. The
 * cancel button, the last allowed failure and the error callbacks each cancel the manager's
 * signal, show the login screen and close the prompt. The fingerprintActionDone flag keeps a later
 * error callback from repeating that exit.
 */
package vsg.giniapps.com.ui.screens.fingerprintId;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.login.LoginContract;
import vsg.giniapps.com.ui.screens.authentication.login.UserProfileRepository;
import vsg.giniapps.com.utils.constants.Keys;
import vsg.giniapps.com.utils.validation.Preconditions;

public class FingerprintDialogPresenter implements FingerprintDialogContract.Presenter {

    /**
     * Set once the prompt has been ended by cancel, success, the last failure or an error, and
     * never cleared; only the two error handlers read it.
     */
    private boolean fingerprintActionDone = false;
    FingerprintDialogContract.View view;
    LoginContract.Repository loginRepositoryContract;
    UserProfileRepository userProfileRepository;
    private IFingerprintIdManager.Manager fingerprintIdManager;
    /**
     * Holds the number of the attempt in progress rather than a count of failures, and is set to 1
     * when authorization begins.
     */
    private int authorizationAttemptsCount;



    public FingerprintDialogPresenter(FingerprintDialogContract.View view,
                                      IFingerprintIdManager.Manager fingerprintIdManager,
                                      LoginContract.Repository repositoryContract,
                                      UserProfileRepository userProfileRepository) {

        this.view = Preconditions.checkNotNull(view);
        this.fingerprintIdManager = fingerprintIdManager;
        this.loginRepositoryContract = Preconditions.checkNotNull(repositoryContract);
        this.userProfileRepository = Preconditions.checkNotNull(userProfileRepository);

    }

    @Override
    public void start() {
        view.setListeners();
        startFingerprintValidation();
    }

    private void startFingerprintValidation() {
        // Callbacks are registered before authorization starts, so the first sensor event already
        // has a receiver. If setup fails, the prompt never listens and falls straight back to the
        // login screen.
        if (fingerprintIdManager.setupFingerprint()){
            fingerprintIdManager.setAuthenticationCallbacks(fingerprintCallbacks);
            fingerprintIdManager.startFingerprintAuthorization();
            authorizationAttemptsCount = 1;
        } else {
            view.showLoginScreen();
            view.closeFingerprintPrompt();
        }

    }

    @Override
    public void onCancelButtonClicked() {
        // Setting the flag here turns any error callback that arrives after this cancellation into
        // a no-op.
        authorizationAttemptsCount = 1;
        fingerprintActionDone = true;
        fingerprintIdManager.cancelCancellationSignal();
        view.showLoginScreen();
        view.closeFingerprintPrompt();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void onSuccess() {
        // The flag and the cancellation come first, so sensor errors that arrive during the
        // network login cannot send the user to the login screen.
        fingerprintActionDone = true;
        fingerprintIdManager.cancelCancellationSignal();
        view.showSpinner();

        // Both the remember-me login and the profile load must succeed. Either error hides the
        // spinner, shows a toast and returns to the login screen, and the remember-login flags are
        // written only after both succeed.
        loginRepositoryContract.doRememberMeLogin(new Interfaces.OnResult() {
            @Override
            public void onSuccess() {

                userProfileRepository.getUserProfile(null, new Interfaces.OnResult() {
                    @Override
                    public void onSuccess() {
                        view.hideSpinner();
                        loginRepositoryContract.setIsRememberLogin(true);
                        loginRepositoryContract.setSuccessToLogin(true);
                        view.setupSuccessIcon();
                        view.showSuccessText();
                        // The 500 ms delay keeps the success icon and text on screen before
                        // navigating; new Handler() posts to the looper of the thread running this
                        // callback.
                        new Handler().postDelayed(()->{
                            view.showHomePageScreen();
                            view.closeFingerprintPrompt();
                        },500);
                    }

                    @Override
                    public void onError(@NotNull String error) {
                        view.hideSpinner();
                        view.showLoginProblemMessage();
                        view.showLoginScreen();
                        view.closeFingerprintPrompt();
                    }
                });

            }

            @Override
            public void onError(@NotNull String error) {
                view.hideSpinner();
                view.showLoginProblemMessage();
                view.showLoginScreen();
                view.closeFingerprintPrompt();
            }
        });
    }

    @Override
    public void onFailure() {
        // The count starts at 1 and grows by one per failure, so the prompt ends on the failure
        // numbered MAX_AUTHORIZATION_ATTEMPTS. With a limit of 3, for example, two failures show
        // the problem icon and the third returns to the login screen.
        if (authorizationAttemptsCount == Keys.MAX_AUTHORIZATION_ATTEMPTS){
            fingerprintActionDone = true;
            authorizationAttemptsCount = 1;
            fingerprintIdManager.cancelCancellationSignal();
            view.showLoginScreen();
            view.closeFingerprintPrompt();
        } else {
            view.setupProblemIcon();
            view.showProblemText();
            authorizationAttemptsCount++;
        }

    }

    @Override
    public void onCriticalError() {
        // A fatal error ends the prompt only if the user has not already cancelled, succeeded or
        // run out of attempts.
        if (!fingerprintActionDone) {
            fingerprintIdManager.cancelCancellationSignal();
            view.showLoginScreen();
            view.closeFingerprintPrompt();
            fingerprintActionDone = true;
        }
    }

    @Override
    public void onNonCriticalError() {
        // Takes the same exit as onCriticalError and is guarded the same way, so it runs at most
        // once.
        if (!fingerprintActionDone) {
            fingerprintIdManager.cancelCancellationSignal();
            view.showLoginScreen();
            view.closeFingerprintPrompt();
            fingerprintActionDone = true;
        }
    }

    //================================SUPPORT_METHODS=====================================================================

    private IFingerprintIdManager.Callbacks fingerprintCallbacks = new IFingerprintIdManager.Callbacks() {
        // Bridges the manager's sensor events to the presenter's own handlers;
        // startFingerprintValidation registers this object.
        @Override
        public void onAuthenticationSuccess(){
            onSuccess();
        }

        //Wrong Fingerprint
        @Override
        public void onAuthenticationFailure() {
            onFailure();
        }

        @Override
        public void onAuthenticationNonFatalError(int errorCode, CharSequence errString) {
            // Each non-fatal code gets its own message before being handled
            switch (errorCode){
                // TOO_FAST, TOO_SLOW and INSUFFICIENT show a toast and count as a failed attempt.
                // IMAGER_DIRTY shows a toast, and it and any other code end the prompt unless it is
                // already done.
                case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                    view.showFingerprintTooFastMessage();
                    onFailure();
                    break;
                case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
                    view.showFingerprintTooSlowMessage();
                    onFailure();
                    break;
                case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
                    view.showFingerprintAcquiredPartialMessage();
                    onNonCriticalError();
                    break;
                case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
                    view.showFingerprintInsufficientMessage();
                    onFailure();
                    break;
                default:
                    onNonCriticalError();
            }
        }

        @Override
        public void onAuthenticationFatalError(int errorCode, CharSequence errString) {
            // The error code and text are not used, so every fatal error takes the same exit.
            onCriticalError();
        }
    };


}
