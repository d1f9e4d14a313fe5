/*
 * Turns the server's country list into an array of names for a picker dialog. It then maps a
 * picked position back to a country and writes that country's ID onto a sign-up request.
 * convertListToArray must run first, because it sets both fields that getCountryByPosition reads.
 */
package vsg.giniapps.com.data.repositories.country_dialog;

import java.util.List;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.country_dialog_fragment.CountryDialogContract;

public class CountryRepository implements CountryDialogContract.Repository {

    private List<CountryComboResponse> countries;
    /**
     * Same order as countries, so an index into this array names the country at that index.
     */
    private String[] countriesToDisplay;

    @Override
    public String[] convertListToArray(List<CountryComboResponse> countries) {
        this.countries = countries;
        String[] convertedArray = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            convertedArray[i] = countries.get(i).countryName;
        }
        countriesToDisplay = convertedArray;
        return convertedArray;
    }

    @Override
    public String getCountryByPosition(SignUpRequest signUpRequest, int position) {
        // An index outside the array throws. The name is then looked up again, so among duplicate
        // names the first country's ID is used; "" is returned, with the request left unchanged,
        // if none matches.
        String countryName = countriesToDisplay[position];
        for (CountryComboResponse countryComboResponse : countries) {
            if (countryComboResponse.countryName.equals(countryName)) {
                signUpRequest.setCountryID(countryComboResponse.countryID);
                return countryName;
            }
        }
        return "";
    }


}
