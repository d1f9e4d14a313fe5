/*
 * Contract tying the login screen's view, presenter and repository together; the presenter
 * receives user input and drives the view through the methods below.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.Interfaces;

public interface LoginContract {

    /**
     * Unlike the GIF contract's view, this one does not extend BaseView, so every method the
     * presenter needs is listed here.
     */
    interface View {

        void showForgotPasswordScreen();

        void showRegisterScreen();

        void setListeners();

        void showPasswordError();

        void hidePasswordError();

        void showEmailError();

        void hideEmailError();

        void enableClickButton();

        void disableClickButton();

        void setPasswordFieldInputType();

        void startLoader();

        void stopLoader();

        void showNextScreen();

        void halfAlpha();

        void fillAlpha();

        void enableChecked(); //checkBox

        void disableChecked(); //checkBox

        /**
         * The presenter checks this before navigating, because a login reply can arrive after the
         * screen is gone.
         */
        boolean isAttached();
    }

    interface Presenter extends BasePresenter{

        void onForgotPasswordClicked();

        void onShowRegisterClicked();

        /**
         * The flag is stored through the repository before the login request is sent.
         */
        void onLoginClicked(String email, String password, boolean rememberMeChecked);

        void onCheckBoxClicked(boolean isChecked);

        void onEmailFocusChanged(String email);

        void onPasswordFocusChanged(String password);

        void onCredentialFieldChanged(String email, String password);

    }

    interface Repository{

        /**
         * Reports the outcome through onSuccess or onError on the callback rather than by
         * returning a value.
         */
        void login(String email, String password, Interfaces.OnResult onResult);

        void setIsRememberLogin(boolean isRememberLogin);

        void doRememberMeLogin(Interfaces.OnResult onResult);

        void setSuccessToLogin(boolean isSuccessLogin);

        boolean isRememberMeOn();
    }

}
