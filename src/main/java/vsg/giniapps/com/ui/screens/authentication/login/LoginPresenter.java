/*
 * Presenter for the login screen that turns field edits into validation feedback and button state,
 * and runs the login. A login first calls the login repository, and only on success fetches the
 * user profile; only when both succeed is the login marked successful and the next screen shown.
 * Either failure re-enables the button, shows the password error, and undoes the loader and
 * dimming. Email and password errors stay hidden while their field is empty.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.utils.validation.Preconditions;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.Repository loginRepositoryContract;
    private LoginContract.View view;
    private LoginValidator loginValidator;
    private UserProfileRepository userProfileRepository;

    /**
     * The repositories and validator are null-checked, but the view is not.
     */
    LoginPresenter(LoginContract.View view, LoginContract.Repository loginRepositoryContract, UserProfileRepository userProfileRepository, LoginValidator loginValidator) {
        this.view = view;
        this.loginRepositoryContract = Preconditions.checkNotNull(loginRepositoryContract);
        this.userProfileRepository = Preconditions.checkNotNull(userProfileRepository);
        this.loginValidator = Preconditions.checkNotNull(loginValidator);
    }

    @Override
    public void start() {
        // Listeners are attached before the button is disabled, so the button starts disabled
        // until both fields are filled.
        this.view.setListeners();
        this.view.disableClickButton();
        this.view.setPasswordFieldInputType();
    }

    @Override
    public void onForgotPasswordClicked() {
        this.view.showForgotPasswordScreen();
    }

    @Override
    public void onShowRegisterClicked() {
        this.view.showRegisterScreen();
    }

    @Override
    public void onLoginClicked(String emailUser, String passwordUser, boolean rememberMeChecked) {
        // Loader, dimming and a disabled button block a second submission while the request is
        // pending.
        view.startLoader();
        view.halfAlpha();
        view.disableClickButton();
        loginRepositoryContract.setIsRememberLogin(rememberMeChecked);
        loginRepositoryContract.login(emailUser, passwordUser, new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
                // Passes no location, so the profile request is made without a last known
                // location.
                userProfileRepository.getUserProfile(null, new Interfaces.OnResult() {
                    @Override
                    public void onSuccess() {
                        view.enableClickButton();
                        loginRepositoryContract.setSuccessToLogin(true);
                        // Navigation is skipped if the fragment was detached while the requests
                        // were running; the success path does not stop the loader.
                        if (view.isAttached())
                            view.showNextScreen();
                    }

                    @Override
                    public void onError(@NotNull String errorMessage) {
                        view.enableClickButton();
                        view.showPasswordError();
                        view.stopLoader();
                        view.fillAlpha();
                    }
                });
            }
            @Override
            public void onError(@NotNull String errorMessage) {
                view.enableClickButton();
                view.showPasswordError();
                view.stopLoader();
                view.fillAlpha();
            }
        });
    }

    @Override
    public void onCheckBoxClicked(boolean isChecked) {
        // True selects the empty drawable and false the filled one, the reverse of what the name
        // suggests.
        if(isChecked)
            view.disableChecked();
        else view.enableChecked();

    }

    @Override
    public void onEmailFocusChanged(String emailUser) {
        handleEmailValidation(emailUser, this.loginValidator.isEmailValid(emailUser));
    }

    /**
     * An invalid but empty email hides the error, so clearing the field never shows it; for
     * example "" hides it, while "abc", if the validator rejects it, shows it.
     */
    private void handleEmailValidation(String email, boolean isEmailValid) {
        if (isEmailValid) {
            this.view.hideEmailError();
        } else if (TextUtils.isEmpty(email)) {
            this.view.hideEmailError();
        } else {
            this.view.showEmailError();
        }
    }

    @Override
    public void onPasswordFocusChanged(String password) {
        handlePasswordValidation(password, this.loginValidator.isPasswordValid(password));
    }

    @Override
    public void onCredentialFieldChanged(String emailUser, String passwordUser) {
        boolean isEmailValid = this.loginValidator.isEmailValid(emailUser);
        // Only a non-empty password is required here; its format is checked by the validator only
        // when the password field loses focus.
        boolean isPasswordProvided = !passwordUser.isEmpty();
        // When both checks pass, both error labels are cleared; otherwise only the button is
        // disabled, and any labels already shown stay as they are.
        if (isEmailValid && isPasswordProvided) {
            this.view.enableClickButton();
            handleEmailValidation(emailUser, true);
            handlePasswordValidation(passwordUser, true);
        } else {
            this.view.disableClickButton();
        }
    }

    /**
     * Same rule as for the email: an empty password never shows the error, and any other invalid
     * value does.
     */
    private void handlePasswordValidation(String password, boolean isPasswordValid) {

        if (isPasswordValid) {
            this.view.hidePasswordError();
        } else if (TextUtils.isEmpty(password)) {
            this.view.hidePasswordError();
        } else {
            this.view.showPasswordError();
        }
    }
}
