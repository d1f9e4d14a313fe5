/*
 * Validates the emergency-contact form and submits it. Focus-loss events check one field and
 * toggle its error label, while every edit re-checks the whole form and enables Next only when all
 * checks pass. onNextClicked copies the field values into the sign-up request and sends it through
 * the repository. On success it asks the view to change page; on error it shows a message. The
 * presenter keeps no state apart from its three collaborators.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.ui.base.Interfaces;

public class AddContactPresenter implements AddContactContract.Presenter {
  private AddContactContract.View view;
  private AddContactContract.Repository repository;
  private AddContactValidator addContactValidator;

  public AddContactPresenter(
      AddContactContract.View view,
      AddContactContract.Repository repository,
      AddContactValidator addContactValidator) {
    this.view = view;
    this.repository = repository;
    this.addContactValidator = addContactValidator;
  }

  @Override
  public void start() {
    // Next starts disabled, because only onFieldsChange can enable it, after an edit leaves the
    // whole form valid.
    view.disableNavigationButton();
    view.setListener();
    view.setupTermsAndConditionsOnClickAction("https://app.example/Terms_And_Conditions.html");
  }

  @Override
  public void onFirstNameFocusChanged(String firstName) {
    boolean isValidate = addContactValidator.isFirstNameValidate(firstName);
    handleFirstNameValidation(firstName, isValidate);
  }

  @Override
  public void onPhoneFocusChanged(String phone) {
    boolean isValidate = addContactValidator.isPhoneNumberValidate(phone);
    handlePhoneNumberValidation(phone, isValidate);
  }

  @Override
  public void onAddPhoneContactFocusChanged(String emergencyPhone) {
    boolean isValidate = addContactValidator.isPhoneAddContactValidate(emergencyPhone);
    handlePhoneAddContactValidation(isValidate);
  }

  @Override
  public void onNameAddFocusChanged(String emergencyName) {
    boolean isValidate = addContactValidator.isNameAddContactValidate(emergencyName);
    handleAddNameValidation(isValidate);
  }

  @Override
  public void onCheckBoxChange(boolean isCheck) {
    if (isCheck) {
      view.showCheckClick();
    } else {
      view.hideCheckClick();
    }
  }

  @Override
  public void onAddAnotherContactClicked() {
    view.showAddContactGroup();
  }

  @Override
  public void onFieldsChange(
      String firstName, String phone, String emergencyPhone, String emergencyName, boolean isCheck) {
    boolean firstNameValidate = addContactValidator.isFirstNameValidate(firstName);
    boolean phoneNumberValidate = addContactValidator.isPhoneNumberValidate(phone);
    boolean phoneAddContactValidate = addContactValidator.isPhoneAddContactValidate(emergencyPhone);
    boolean nameAddContactValidate = addContactValidator.isNameAddContactValidate(emergencyName);

    // Example: a valid first name and phone with both slot-2 fields empty (the validator counts
    // empty as valid) but the box unchecked gives false, so Next stays disabled. Checking the box
    // then makes it true.
    boolean isValidate =
        firstNameValidate
            && phoneNumberValidate
            && phoneAddContactValidate
            && nameAddContactValidate
            && isCheck;
    // Errors are only hidden here, never shown. Showing them is left to the focus-loss handlers,
    // so typing does not make errors appear.
    if (isValidate) {
      view.enableNavigationButton();
      view.hideFirstNameError();
      view.hidePhoneError();
      view.hideAddContactPhoneError();
      view.hideAddNameError();
    } else {
      view.disableNavigationButton();
    }
  }

  @Override
  public void onNextClicked(
      String firstName,
      String phone,
      String emergencyPhone,
      String emergencyName,
      SignUpRequest signUpRequest) {
    // The request is changed in place through its setters, so the caller's object holds these
    // values afterwards.
    setValueToSignUpRequest(firstName, phone, emergencyPhone, emergencyName, signUpRequest);

    repository.signUp(
        signUpRequest,
        new Interfaces.OnResult() {
          @Override
          public void onSuccess() {
            view.changePage();
          }

          @Override
          public void onError(@NotNull String error) {
            view.showOnError();
          }
        });
  }

  private void setValueToSignUpRequest(
      String firstName,
      String phone,
      String emergencyPhone,
      String emergencyName,
      SignUpRequest signUpRequest) {
    // firstName and phone fill contact slot 1; the slot-2 name and phone fill slot 2, even when
    // they are empty.
    signUpRequest.setEmergencyContactName1(firstName);
    signUpRequest.setEmergencyContactPhone1(phone);
    signUpRequest.setEmergencyContactName2(emergencyName);
    signUpRequest.setEmergencyContactPhone2(emergencyPhone);
  }

  private void handleAddNameValidation(boolean isValidate) {
    if (isValidate) {
      view.hideAddNameError();
    } else {
      view.showAddNameError();
    }
  }

  private void handlePhoneAddContactValidation(boolean isValidate) {
    if (isValidate) {
      view.hideAddContactPhoneError();
    } else {
      view.showAddContactPhoneError();
    }
  }

  private void handlePhoneNumberValidation(String phone, boolean isValidate) {
    if (isValidate) {
      view.hidePhoneError();
    } else {
      // An invalid but empty phone counts as not yet entered, so it gets no error label, though
      // onFieldsChange still keeps Next disabled.
      if (addContactValidator.isEmpty(phone)) {
        view.hidePhoneError();
      } else {
        view.showPhoneError();
      }
    }
  }

  private void handleFirstNameValidation(String firstName, boolean isValidate) {
    if (isValidate) {
      view.hideFirstNameError();
    } else {
      // Same rule as for the phone: an invalid but empty first name gets no error label.
      if (addContactValidator.isEmpty(firstName)) {
        view.hideFirstNameError();
      } else {
        view.showFirstNameError();
      }
    }
  }
}
