/*
 * Defines the three roles of the country picker dialog. The view shows country names and reports
 * the one picked. The presenter relays between the view and the repository. The repository turns
 * the response list into display strings and maps a picked index back to a country.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.country_dialog_fragment;

import java.util.ArrayList;
import java.util.List;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;

public interface CountryDialogContract {

    interface Presenter {

        void displayCustomList(ArrayList<CountryComboResponse> passedArrayList);

        void onDoneClicked(SignUpRequest instanceSignUp, int position);

    }

    interface Repository {

        /**
         * position is the index the picker returned, counted from 0 over the array built by
         * convertListToArray.
         */
        String getCountryByPosition(SignUpRequest instanceSignUp, int position);
        /**
         * The order of the returned array fixes the indices that getCountryByPosition later
         * receives.
         */
        String [] convertListToArray(List<CountryComboResponse> countryComboResponseList);

    }

    interface View {

        void showCountries(String[] customList);

        void chooseDisplayCountry(String choosePickerValue);

    }
}
