package vsg.giniapps.com.ui.screens.authentication.register;

/**
 * Moves the registration pager forward: email and password, then profile, then emergency
 * contacts. Each page fills the shared sign-up request itself, and the contacts page sends it;
 * once that page reports back, the done screen is shown.
 */
public class RegisterPresenter implements RegisterContract.Presenter {

  private static final int EMAIL_AND_PASSWORD_PAGE = 0;
  private static final int PROFILE_PAGE = 1;
  private static final int EMERGENCY_CONTACT_PAGE = 2;

  private RegisterContract.View view;

  public RegisterPresenter(RegisterContract.View view) {
    this.view = view;
  }

  @Override
  public void start() {
    view.displayRegisterScreens();
    view.setCurrentItem(EMAIL_AND_PASSWORD_PAGE);
  }

  @Override
  public void setCurrentItemPage(int currentItem) {
    switch (currentItem) {
      case EMAIL_AND_PASSWORD_PAGE:
        view.setCurrentItem(PROFILE_PAGE);
        break;
      case PROFILE_PAGE:
        view.setCurrentItem(EMERGENCY_CONTACT_PAGE);
        view.changeTextTitleBar();
        break;
      case EMERGENCY_CONTACT_PAGE:
        // The contacts page calls back only after a successful sign-up.
        view.showRegisterComplete();
        break;
      default:
        break;
    }
  }
}
