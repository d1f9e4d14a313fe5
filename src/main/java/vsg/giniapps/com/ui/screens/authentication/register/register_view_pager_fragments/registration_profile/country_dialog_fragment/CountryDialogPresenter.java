/*
 * Passes data between the country picker view and its repository, and holds no state beyond those
 * two references. The response list becomes a string array for the picker. On Done, the picked
 * index and the sign-up request become the country name handed back to the view.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.country_dialog_fragment;

import java.util.ArrayList;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;

public class CountryDialogPresenter implements CountryDialogContract.Presenter {

    private CountryDialogContract.Repository repository;
    private CountryDialogContract.View view;


    public CountryDialogPresenter(CountryDialogContract.View view, CountryDialogContract.Repository repository) {
        this.view = view;
        this.repository = repository;

    }

    @Override
    public void onDoneClicked(SignUpRequest instanceSignUp, int numberPickerValue) {
        // The picker index is resolved against the same order that convertListToArray produced for
        // showCountries.
        String choosePickerValue = repository.getCountryByPosition(instanceSignUp, numberPickerValue);
        view.chooseDisplayCountry(choosePickerValue);
    }

    @Override
    public void displayCustomList(ArrayList<CountryComboResponse> passedArrayList) {

        String[] customList = repository.convertListToArray(passedArrayList);
        view.showCountries(customList);


    }


}
