/*
 * Implements the form rules on top of a validation helper. The first name and phone must pass the
 * helper's checks. The slot-2 fields pass when empty and are checked by the helper only once text
 * is entered.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact;

import android.text.TextUtils;

import vsg.giniapps.com.utils.validation.ValidationHelperInterface;

public class AddContactValidatorImpl implements AddContactValidator {
  private ValidationHelperInterface validationHelperInterface;

  public AddContactValidatorImpl(ValidationHelperInterface validationHelperInterface) {

    this.validationHelperInterface = validationHelperInterface;
  }

  @Override
  public boolean isFirstNameValidate(String value) {
    return validationHelperInterface.isMoreThenOneChar(value);
  }

  @Override
  public boolean isPhoneNumberValidate(String value) {
    return validationHelperInterface.isValidatePhone(value);
  }

  @Override
  public boolean isPhoneAddContactValidate(String value) {
    boolean isValidate;
    // Empty means optional: null or "" counts as valid, so the second contact can be left out.
    if (isEmpty(value)) {
      isValidate = true;
    } else {
      isValidate = validationHelperInterface.isValidatePhone(value);
    }
    return isValidate;
  }

  @Override
  public boolean isNameAddContactValidate(String value) {
    boolean isValidate;
    // Same optional rule as the slot-2 phone: an empty name passes, and a non-empty one must pass
    // isMoreThenOneChar.
    if (isEmpty(value)) {
      isValidate = true;
    } else {
      isValidate = validationHelperInterface.isMoreThenOneChar(value);
    }
    return isValidate;
  }

  @Override
  public boolean isEmpty(String value) {
    // TextUtils.isEmpty treats null and zero-length strings as empty; a string of spaces is not
    // empty.
    return TextUtils.isEmpty(value);
  }
}
