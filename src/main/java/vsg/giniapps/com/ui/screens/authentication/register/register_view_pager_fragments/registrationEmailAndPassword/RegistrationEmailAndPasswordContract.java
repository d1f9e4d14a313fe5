/*
 * Defines the MVP contract for the registration email-and-password page. The presenter reads field
 * text through the View getters and drives error messages and the Next button through the View
 * show and hide calls. Repository answers the email-uniqueness question asynchronously through an
 * IsEmailUniqueCallback.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.repositories.RegistrationEmailAndPassword.IsEmailUniqueCallback;
import vsg.giniapps.com.ui.base.BasePresenter;

public interface RegistrationEmailAndPasswordContract {

    /**
     * Implemented by the page fragment; the getters return the current field text, so the
     * presenter can re-read every field whenever any one of them changes.
     */
    interface View {
        void setListeners();

        String getPassword();

        String getConfirmPassword();

        String getEmail();

        void showEmailError();

        void hideEmailError();

        void showPasswordError();

        void hidePasswordError();

        void showConfirmPasswordError();

        void hideConfirmPasswordError();

        void enableButtonToNavigate();

        void disableToNavigate();

        void setPasswordFieldInputType();

        void changePage();

        void showEmailIsNotUnique();

        void hideEmailIsNotUnique();

        void showOnError();
    }

    interface Presenter extends BasePresenter {
        void onButtonClicked(String email, String password, SignUpRequest signUpRequest);

        void onEmailUnique(String email);

        void onPasswordChanged(String password, String confirmPassword);

        void onConfirmPasswordChanged(String confirmPassword, String password);

        void onEmailFocusChanged(String email);

        void onPasswordFocusChanged(String password);

        void onConfirmPasswordFocusChanged(String confirmPassword, String password);
    }

    /**
     * The result arrives through the callback, not a return value, so a reply can come back after
     * the email field has already changed again.
     */
    interface Repository {
        void isEmailUnique(String email, IsEmailUniqueCallback isEmailUniqueCallback);
    }
}
