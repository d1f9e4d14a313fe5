package vsg.giniapps.com.ui.screens.authentication.Forget_password;

import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.Interfaces;

/**
 * MVP contract for the forgot-password screen. The view only toggles the send button, navigates
 * and reports a failed send, and the repository owns email validation.
 */
public interface ForgetPasswordContract {

    interface View {
        void enableButton();

        void disableButton();

        void navigateToDoneScreen();

        void setListener();

        void showOnError();

        boolean isAttached();
    }

    interface Presenter extends BasePresenter {
        void onSendClicked(String email);

        void onEmailFieldChanged(String email);
    }

    interface Repository{
        void sendForgotPassword(String email, Interfaces.OnResult onResult);
        boolean validateEmail(String email);
    }
}
