/*
 * Navigation contract with one call for each screen or prompt an implementer can switch to, across
 * authentication, contact and home.
 */
package vsg.giniapps.com.ui.screens.authentication;

public interface ScreenNavigationInterface {
    void showIntroScreen();
    void showLoginScreen();
    void showRegisterScreen();
    void showForgotPasswordScreen();
    void showDoneRegisterScreen();
    void showFingerprintPrompt();
    void showContactUsScreen();
    void showGuestDoneContact();
    void showHomePageScreen();
}
