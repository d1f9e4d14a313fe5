/*
 * Decides whether each profile field is acceptable. The country only has to be non-empty, while
 * the names and company go through the helper's isMoreThenOneChar check. The presenter uses these
 * results both to enable the next button and to choose which error labels to show.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile;

import android.text.TextUtils;

import vsg.giniapps.com.utils.validation.ValidationHelperInterface;

public class RegistrationProfileImpl implements RegistrationProfileValidator {
    private ValidationHelperInterface validationHelperInterface;

    public RegistrationProfileImpl(ValidationHelperInterface validationHelperInterface) {
        this.validationHelperInterface = validationHelperInterface;
    }

    @Override
    public boolean isCountryValid(String country) {
        // TextUtils.isEmpty treats null and "" alike, so both make the country invalid.
        return !TextUtils.isEmpty(country);
    }

    @Override
    public boolean isCompanyValid(String company) {
        return validationHelperInterface.isMoreThenOneChar(company);
    }

    @Override
    public boolean isLastNameValid(String lastName) {
        return validationHelperInterface.isMoreThenOneChar(lastName);
    }

    @Override
    public boolean isFirstNameValid(String firstName) {
        return validationHelperInterface.isMoreThenOneChar(firstName);
    }
}
