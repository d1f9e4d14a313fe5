/*
 * Declares the presenter, repository and view of the emergency-contact page. The view forwards
 * field text on every edit, on focus loss and on submit. The presenter validates it and answers
 * with show/hide calls for each field's error label, the Next button and the checkbox image. The
 * repository sends the finished sign-up request and reports back through an OnResult callback.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.Interfaces;

public interface AddContactContract {
  interface Presenter extends BasePresenter {

    void onFirstNameFocusChanged(String firstName);

    /**
     * Called on each edit with all four field texts and the checkbox state, so the presenter can
     * re-check the whole form at once.
     */
    void onFieldsChange(
        String firstName,
        String phone,
        String emergencyPhone,
        String emergencyName,
        boolean isCheck);

    void onCheckBoxChange(boolean isCheck);

    void onAddAnotherContactClicked();

    /**
     * Receives the sign-up request object to fill in before sending it.
     */
    void onNextClicked(
        String firstName,
        String phone,
        String emergencyPhone,
        String emergencyName,
        SignUpRequest signUpRequest);

    void onPhoneFocusChanged(String phone);

    void onAddPhoneContactFocusChanged(String emergencyPhone);

    void onNameAddFocusChanged(String emergencyName);
  }

  interface Repository {
    void signUp(SignUpRequest signUpRequest, Interfaces.OnResult onResult);
  }

  interface View {

    void enableNavigationButton();

    void disableNavigationButton();

    void showFirstNameError();

    void showAddContactGroup();

    void setupTermsAndConditionsOnClickAction(String url);

    void hideFirstNameError();

    void showPhoneError();

    void hidePhoneError();

    /**
     * Asked by the presenter during start to wire up all input listeners.
     */
    void setListener();

    void showAddContactPhoneError();

    void hideAddContactPhoneError();

    void showAddNameError();

    void hideAddNameError();

    void showCheckClick();

    void hideCheckClick();

    void changePage();

    void  showOnError();
  }
}
