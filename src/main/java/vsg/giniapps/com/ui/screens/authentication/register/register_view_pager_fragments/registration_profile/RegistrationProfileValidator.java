/*
 * Package-private checks for the four profile fields, one boolean each, which the presenter uses
 * for button state and error labels.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile;

interface RegistrationProfileValidator {

    boolean isCountryValid(String country);

    boolean isCompanyValid(String company);

    boolean isLastNameValid(String lastName);

    boolean isFirstNameValid(String firstName);
}
