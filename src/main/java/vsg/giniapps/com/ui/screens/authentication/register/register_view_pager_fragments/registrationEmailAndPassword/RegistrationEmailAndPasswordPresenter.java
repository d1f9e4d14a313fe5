/*
 * Decides when the Next button on the email and password page is enabled and which field errors
 * are visible. The validator holds the email-uniqueness flag, which is shared between the async
 * repository callback and the synchronous checks. Each email edit resets the flag to false, and
 * only a reply for the text still in the field can set it again. checkFieldsValidation re-reads
 * all three fields and enables Next only when all five checks pass. The focus-loss handlers only
 * show or hide messages and never enable the button.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword;

import android.text.TextUtils;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.repositories.RegistrationEmailAndPassword.IsEmailUniqueCallback;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.registration_process.RegistrationEmailAndPasswordValidator;

public class RegistrationEmailAndPasswordPresenter implements RegistrationEmailAndPasswordContract.Presenter {

    private RegistrationEmailAndPasswordContract.View view;
    private RegistrationEmailAndPasswordContract.Repository registrationEmailAndPasswordRepository;
    private RegistrationEmailAndPasswordValidator registrationEmailAndPasswordValidator;

    public RegistrationEmailAndPasswordPresenter(RegistrationEmailAndPasswordContract.View view,
                                                 RegistrationEmailAndPasswordContract.Repository registrationEmailAndPasswordRepository,
                                                 RegistrationEmailAndPasswordValidator registrationEmailAndPasswordValidator) {

        this.view = view;
        this.registrationEmailAndPasswordRepository = registrationEmailAndPasswordRepository;
        this.registrationEmailAndPasswordValidator = registrationEmailAndPasswordValidator;
    }

    @Override
    public void start() {
        // Next starts disabled; only checkFieldsValidation can enable it, and only after a
        // uniqueness reply has arrived.
        view.setListeners();
        view.disableToNavigate();
        view.setPasswordFieldInputType();
    }

    @Override
    public void onButtonClicked(String email, String password, SignUpRequest signUpRequest) {
        // No checks run here; the request is filled on the assumption that the button was only
        // clickable after every check passed.
        signUpRequest.setEmail(email);
        signUpRequest.setPassword(password);

        view.changePage();
    }

    @Override
    public void onEmailUnique(String email) {
        // Treat the email as taken until the server confirms it is unique
        registrationEmailAndPasswordValidator.setIsEmailUnique(false);
        // Disabled at once so Next cannot be pressed while the previous email's uniqueness result
        // still stands.
        view.disableToNavigate();
        // Replies can come back out of order; one for an email that is no longer in the field is
        // dropped, since a request for the current one is under way.
        registrationEmailAndPasswordRepository.isEmailUnique(email, new IsEmailUniqueCallback() {
            @Override
            public void onEmailUnique() {
                if (!email.equals(view.getEmail())) return;
                registrationEmailAndPasswordValidator.setIsEmailUnique(true);
                // May now enable Next if the password pair also passes; the flag must be set
                // first, since the check reads it.
                checkFieldsValidation();

                // Because both messages share one view, a malformed email keeps its visible
                // message here instead of having it hidden.
                if (registrationEmailAndPasswordValidator.isEmailValid(email)) {
                    view.hideEmailIsNotUnique();
                }
            }

            @Override
            public void onEmailNotUnique() {
                if (!email.equals(view.getEmail())) return;
                view.disableToNavigate();
                registrationEmailAndPasswordValidator.setIsEmailUnique(false);

                // A malformed email shows the format error in preference to the existing-account
                // message.
                if (!registrationEmailAndPasswordValidator.isEmailValid(email)) {
                    view.showEmailError();
                } else {
                    view.showEmailIsNotUnique();
                }
            }

            @Override
            public void onFailure() {
                // The email stays unconfirmed; a well-formed one tells the user the check failed,
                // and the next edit checks again.
                if (!email.equals(view.getEmail())) return;
                if (registrationEmailAndPasswordValidator.isEmailValid(email)) view.showOnError();
            }
        });
    }

    /**
     * The arguments are ignored; checkFieldsValidation reads all the fields from the view again.
     */
    @Override
    public void onPasswordChanged(String password, String confirmPassword) {
        checkFieldsValidation();
    }

    @Override
    public void onConfirmPasswordChanged(String confirmPassword, String password) {
        checkFieldsValidation();
    }

    /**
     * Runs on every password or confirm edit and after a positive uniqueness reply. isEqual and
     * isPasswordConfirmed receive their arguments in opposite orders, matching their own
     * signatures. On success it also clears all four messages.
     */
    private void checkFieldsValidation() {
        boolean isPasswordValid = registrationEmailAndPasswordValidator.isPasswordValid(view.getPassword());
        boolean isEqual = registrationEmailAndPasswordValidator.isEqual(view.getPassword(), view.getConfirmPassword());
        boolean isEmailValid = registrationEmailAndPasswordValidator.isEmailValid(view.getEmail());
        boolean isPasswordConfirmed = registrationEmailAndPasswordValidator.isPasswordConfirmed(view.getConfirmPassword(), view.getPassword());
        boolean isEmailUnique = registrationEmailAndPasswordValidator.isEmailUnique();

        // Example: a valid email, a valid password and a matching confirmation still leave Next
        // disabled while the uniqueness reply is pending, because the flag is still false.
        if (isPasswordValid && isEqual && isEmailValid && isPasswordConfirmed && isEmailUnique) {
            view.enableButtonToNavigate();
            view.hideEmailIsNotUnique();
            view.hideConfirmPasswordError();
            view.hideEmailError();
            view.hidePasswordError();
        } else {
            view.disableToNavigate();
        }
    }

    @Override
    public void onEmailFocusChanged(String email) {
        // Runs only on focus loss, so it changes messages but leaves the button state to
        // checkFieldsValidation.
        boolean isEmailValid = registrationEmailAndPasswordValidator.isEmailValid(email);
        handleEmailValidate(email, isEmailValid);
    }

    @Override
    public void onPasswordFocusChanged(String password) {
        boolean isPasswordValid = registrationEmailAndPasswordValidator.isPasswordValid(password);
        handlePasswordValidate(password, isPasswordValid);
    }

    @Override
    public void onConfirmPasswordFocusChanged(String confirmPassword, String password) {
        boolean isConfirmPasswordValid = registrationEmailAndPasswordValidator.isPasswordConfirmed(confirmPassword, password);
        handleConfirmValidate(confirmPassword, isConfirmPasswordValid);

        // This only ever hides errors; a mismatch is reported through handleConfirmValidate above.
        boolean isEqualsPassword = registrationEmailAndPasswordValidator.isEqual(password, confirmPassword);
        handleEqualsPassword(isEqualsPassword);
    }

    private void handleEqualsPassword(boolean isEqualsPassword) {
        if (isEqualsPassword) {
            view.hideConfirmPasswordError();
            view.hidePasswordError();
        }
    }

    private void handleConfirmValidate(String confirmPassword, boolean isConfirmPasswordValid) {
        if (isConfirmPasswordValid) {
            view.hideConfirmPasswordError();
        } else {
            // An empty field is treated as not yet filled in, so its error is hidden instead of
            // shown.
            if (TextUtils.isEmpty(confirmPassword)) {
                view.hideConfirmPasswordError();
            } else {
                view.showConfirmPasswordError();
            }
        }
    }

    private void handlePasswordValidate(String password, boolean isPasswordValid) {
        if (isPasswordValid) {
            view.hidePasswordError();
        } else {
            if (TextUtils.isEmpty(password)) {
                view.hidePasswordError();
            } else {
                view.showPasswordError();
            }
        }
    }

    private void handleEmailValidate(String email, boolean isEmailValid) {
        // The flag stays false from each edit until a matching reply arrives, so this branch also
        // covers a pending check and skips the format message.
        if (!registrationEmailAndPasswordValidator.isEmailUnique()) {
            view.showEmailIsNotUnique();
            return;
        }

        if (isEmailValid) {
            view.hideEmailError();
        } else {
            if (TextUtils.isEmpty(email)) {
                view.hideEmailError();
            } else {
                view.showEmailError();
            }
        }
    }
}
