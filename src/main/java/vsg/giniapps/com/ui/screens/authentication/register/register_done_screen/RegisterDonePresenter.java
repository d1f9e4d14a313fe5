/*
 * Stateless presenter for the completion screen: start hides the keyboard, and the done button
 * leads to the intro screen.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_done_screen;

public class RegisterDonePresenter implements RegisterDoneContract.Presenter {

  private RegisterDoneContract.View view;

  public RegisterDonePresenter(RegisterDoneContract.View view) {
    this.view = view;
  }

  @Override
  public void onDoneButtonClicked() {
    view.navigateToIntroScreen();
  }

  @Override
  public void start() {
    view.hideKeyboard();
  }
}
