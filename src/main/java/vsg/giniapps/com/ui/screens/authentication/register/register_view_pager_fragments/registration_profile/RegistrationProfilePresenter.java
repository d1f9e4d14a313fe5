/*
 * Drives the profile page. On start it disables the next button and fetches the countries, and
 * input is enabled only after a successful fetch. Each field edit re-validates the whole form to
 * toggle the button, while losing focus on a field validates just that field to show or hide its
 * error. Next copies the names and company into the shared sign-up request, then asks the view to
 * change page.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile;

import android.text.TextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.ui.base.Interfaces;

public class RegistrationProfilePresenter implements RegistrationProfileContract.Presenter {

    private RegistrationProfileContract.View view;
    private RegistrationProfileContract.Repository profileRepository;
    private RegistrationProfileValidator registrationProfileValidator;


    RegistrationProfilePresenter(RegistrationProfileContract.View view,
                                 RegistrationProfileContract.Repository profileRepository,
                                 RegistrationProfileValidator registrationProfileValidator) {
        this.view = view;
        this.profileRepository = profileRepository;
        this.registrationProfileValidator = registrationProfileValidator;

    }

    @Override
    public void start() {
        // Only onFieldsChange can enable the button again, once all four fields pass.
        view.disableToNavigate();
        // Listeners are set only in onSuccess, so input is not handled until the countries are
        // available. A failed fetch ends the loading state and tells the user.
        profileRepository.fetchCountries(new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
                view.setListeners();
                view.stopLoader();
                view.fillAlpha();
            }

            @Override
            public void onError(@NotNull String errorMessage) {
                view.stopLoader();
                view.fillAlpha();
                view.showOnError();
            }
        });
    }

    @Override
    public void onCountryClicked() {

        // Reads the countries held by the repository; this runs only after a successful fetch,
        // because the click listener is set in onSuccess.
        List<CountryComboResponse> countries = profileRepository.getCountries();
        view.showCountryPicker(countries);
    }

    @Override
    public void onFieldsChange(String firstName, String lastName, String company, String country) {
        boolean isNameValid = registrationProfileValidator.isFirstNameValid(firstName);
        boolean isLastName = registrationProfileValidator.isLastNameValid(lastName);
        boolean isCompany = registrationProfileValidator.isCompanyValid(company);
        boolean isCountryValid = registrationProfileValidator.isCountryValid(country);

        // All four checks must pass. If they do, any visible errors are cleared as well; if not,
        // only the button is disabled, and the error labels stay as the focus handlers left them.
        if (isNameValid && isLastName && isCompany && isCountryValid) {
            view.enableButtonToNavigate();
            view.hideNameError();
            view.hideLastNameError();
            view.hideCompanyError();
        } else {
            view.disableToNavigate();
        }
    }

    @Override
    public void onNextClicked(String firstName, String lastName, String company, SignUpRequest instanceSignUp) {
        // The values are written before changePage, so the request already holds them when the
        // next page shows. Nothing is re-checked here, because the button is enabled only after
        // onFieldsChange passed.
        setValueToSignUpSession(firstName, lastName, company, instanceSignUp);
        view.changePage();
    }

    @Override
    public void onFirstNameFocusChanged(String firstName) {
        boolean isValid = registrationProfileValidator.isFirstNameValid(firstName);
        handleNameValidate(firstName, isValid);
    }

    @Override
    public void onCompanyFocusChanged(String company) {
        boolean isValid = registrationProfileValidator.isCompanyValid(company);
        handleCompanyValidate(company, isValid);
    }

    @Override
    public void onLastNameFocusChanged(String lastName) {
        boolean isValid = registrationProfileValidator.isLastNameValid(lastName);
        handleLastNameValidate(lastName, isValid);
    }

    /**
     * Changes the caller's request object in place; nothing is returned.
     */
    private void setValueToSignUpSession(String firstName, String lastName, String company, SignUpRequest instanceSignUp) {
        instanceSignUp.setFirstName(firstName);
        instanceSignUp.setLastName(lastName);
        instanceSignUp.setCompanyName(company);
    }

    /**
     * An empty field hides the error even though it is invalid, so a blank field shows no error
     * when it loses focus, while invalid non-empty text shows one. The button stays disabled in
     * both cases through onFieldsChange.
     */
    private void handleCompanyValidate(String company, boolean isCompanyValid) {
        if (isCompanyValid) {
            view.hideCompanyError();
        } else {
            if (TextUtils.isEmpty(company)) {
                view.hideCompanyError();
            } else {
                view.showCompanyError();
            }
        }
    }

    /**
     * Same rule as for the company: an empty field hides the error, and invalid non-empty text
     * shows it.
     */
    private void handleLastNameValidate(String lastName, boolean isLastNameValid) {
        if (isLastNameValid) {
            view.hideLastNameError();
        } else {
            if (TextUtils.isEmpty(lastName)) {
                view.hideLastNameError();
            } else {
                view.showLastNameError();

            }

        }
    }

    /**
     * Same rule again for the first name: "" hides the error even though isFirstNameValid is
     * false.
     */
    private void handleNameValidate(String firstName, boolean isFirstNameValid) {
        if (isFirstNameValid) {
            view.hideNameError();
        } else {
            if (TextUtils.isEmpty(firstName)) {
                view.hideNameError();
            } else {
                view.showNameError();
            }

        }
    }

}
