/*
 * Field rules for the emergency-contact form, plus an emptiness test the presenter uses to decide
 * whether a failed field shows an error.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact;

public interface AddContactValidator {

  boolean isFirstNameValidate(String firstName);

  boolean isPhoneNumberValidate(String phone);

  boolean isPhoneAddContactValidate(String emergencyPhone);

  boolean isNameAddContactValidate(String emergencyName);

  boolean isEmpty(String value);
}
