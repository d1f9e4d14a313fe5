/*
 * Defines the three roles of the registration profile page. A View shows field errors, the loader
 * and the country picker, and moves to the next page. A Presenter receives field edits, focus
 * losses and clicks. A Repository fetches the countries and hands them back. The presenter calls
 * fetchCountries once on start and reads getCountries later, when the country field is clicked.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile;

import java.util.List;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.Interfaces;

public interface RegistrationProfileContract {

    interface View {

        void showNameError();

        void hideNameError();

        void showLastNameError();

        void hideLastNameError();

        void showCompanyError();

        void hideCompanyError();

        void enableButtonToNavigate();

        void disableToNavigate();

        void showCountryPicker(List<CountryComboResponse> countries);

        void changePage();

        void stopLoader();

        void fillAlpha();

        void setListeners();

        void showOnError();
    }

    interface Presenter extends BasePresenter {

        /**
         * signUpRequest is the shared sign-up object that receives the names and company before
         * the page changes.
         */
        void onNextClicked(String firstName, String lastName, String company, SignUpRequest signUpRequest);

        void onCountryClicked();

        void onFieldsChange(String firstName, String lastName, String company, String country);

        void onFirstNameFocusChanged(String firstName);

        void onCompanyFocusChanged(String company);

        void onLastNameFocusChanged(String lastName);


    }


    interface Repository {

        List<CountryComboResponse> getCountries();

        void fetchCountries(Interfaces.OnResult callback);
    }
}
