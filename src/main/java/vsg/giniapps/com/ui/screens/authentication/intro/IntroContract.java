/*
 * Pairs the intro screen view, which wires listeners, shows the pager and navigates, with a
 * presenter that receives its three button taps and starts from BasePresenter.
 */
package vsg.giniapps.com.ui.screens.authentication.intro;

import vsg.giniapps.com.ui.base.BasePresenter;

public interface IntroContract {
    interface View{
        void setListener();
        void showContactUsScreen();
        void showLoginScreen();
        void showRegisterScreen();
        void showGifAndText();
        void hideKeyBoard();
        void showFingerprintPrompt();
    }
    interface Presenter extends BasePresenter{
        void onShowContactUsClicked();
        void onShowLoginClicked();
        void onShowRegisterClicked();
    }
}
