/*
 * Declares the calls between the registration-complete screen and its presenter: a done-button
 * event going up, and navigation and keyboard hiding coming down.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_done_screen;

import vsg.giniapps.com.ui.base.BasePresenter;

public interface RegisterDoneContract {
  interface Presenter extends BasePresenter {

    void onDoneButtonClicked();
  }

  interface View {

    void navigateToIntroScreen();

    void hideKeyboard();
  }
}
