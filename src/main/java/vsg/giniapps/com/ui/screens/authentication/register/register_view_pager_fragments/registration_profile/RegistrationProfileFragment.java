/*
 * Shows the profile step of registration: first name, last name, company and country fields, plus
 * a next button. It builds its own presenter, repository and validator, passes every edit, focus
 * loss and click to the presenter, and displays what the presenter decides: error labels, button
 * state, loader and country picker. The chosen country comes back through the picker callback. A
 * click on next stores the profile in the activity's shared sign-up request, then asks the parent
 * register fragment to change page.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.data.repositories.registration_profile.RegistrationProfileRepository;
import vsg.giniapps.com.ui.base.BaseTextWatcher;
import vsg.giniapps.com.ui.custom_views.VsgEditText;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.custom_views.VsgTextView;
import vsg.giniapps.com.ui.screens.authentication.WelcomeSignUpInterface;
import vsg.giniapps.com.ui.screens.authentication.register.RegisterContract;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.country_dialog_fragment.CountryPickerSheetDialogFragment;
import vsg.giniapps.com.utils.validation.ValidationHelper;

public class RegistrationProfileFragment extends Fragment implements RegistrationProfileContract.View, CountryPickerSheetDialogFragment.PickerDialogCallback {

    private VsgStateButton nextButton;
    private VsgEditText countryEditText;
    private VsgTextView firstNameTextView;
    private VsgEditText firstNameEditText;
    private VsgTextView lastNameTextView;
    private VsgEditText lastNameEditText;
    private VsgEditText companyEditText;
    private VsgTextView companyTextView;
    private RegistrationProfilePresenter registrationProfilePresenter;
    private ProgressBar progressBar;
    private RelativeLayout relativeLayout;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_profile, container, false);
        ApiServerCalls apiServerCalls = VsgApiService.getInstance(UserManager.getInstance());
        RegistrationProfileValidator profileValidator = new RegistrationProfileImpl(new ValidationHelper());
        RegistrationProfileRepository profileRepository = new RegistrationProfileRepository(apiServerCalls);
        // init must run before the presenter starts, because start calls disableToNavigate at once
        // and that needs nextButton to be found already.
        init(view);

        // The presenter keeps this fragment as its view and calls setListeners on it only after
        // the countries load.
        this.registrationProfilePresenter = new RegistrationProfilePresenter(this, profileRepository, profileValidator);
        registrationProfilePresenter.start();

        return view;
    }

    /**
     * Finds every widget in the inflated layout; all later view methods assume these fields are
     * set.
     */
    public void init(View view) {
        progressBar = view.findViewById(R.id.pb_layout);
        relativeLayout = view.findViewById(R.id.layout_data);
        nextButton = view.findViewById(R.id.nextButton);
        countryEditText = view.findViewById(R.id.countryEditText);
        firstNameTextView = view.findViewById(R.id.firstNameTextView);
        firstNameEditText = view.findViewById(R.id.firstNameEditText);
        lastNameTextView = view.findViewById(R.id.lastNameTextView);
        lastNameEditText = view.findViewById(R.id.lastNameEditText);
        companyTextView = view.findViewById(R.id.companyTextView);
        companyEditText = view.findViewById(R.id.companyEditText);
    }

    @Override
    public void setListeners() {

        // One watcher serves the three typed fields, and each change re-validates all four values,
        // so the button state follows the whole form and not only the field just edited.
        BaseTextWatcher textWatcher = new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                registrationProfilePresenter.onFieldsChange(firstNameEditText.getText().toString(),
                        lastNameEditText.getText().toString(),
                        companyEditText.getText().toString(),
                        countryEditText.getText().toString());
            }
        };

        // The country field gets no watcher, because its value changes only through
        // getChoosePicker, which calls onFieldsChange itself.
        firstNameEditText.addTextChangedListener(textWatcher);
        companyEditText.addTextChangedListener(textWatcher);
        lastNameEditText.addTextChangedListener(textWatcher);

        nextButton.setOnClickListener((v) -> {
            // The host activity must implement WelcomeSignUpInterface, or this cast throws
            // ClassCastException on click; its sign-up object collects data across the
            // registration pages.
            registrationProfilePresenter.onNextClicked(firstNameEditText.getText().toString(),
                    lastNameEditText.getText().toString(),
                    companyEditText.getText().toString(),
                    ((WelcomeSignUpInterface) requireActivity()).getInstanceSignUp());
        });

        countryEditText.setOnClickListener((v) -> registrationProfilePresenter.onCountryClicked());

        // These checks run only when a field loses focus, so the error label updates after the
        // user leaves the field, not while typing.
        firstNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                registrationProfilePresenter.onFirstNameFocusChanged(firstNameEditText.getText().toString());
            }
        });

        companyEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                registrationProfilePresenter.onCompanyFocusChanged(companyEditText.getText().toString());
            }
        });

        lastNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                registrationProfilePresenter.onLastNameFocusChanged(lastNameEditText.getText().toString());
            }
        });
    }

    /**
     * An error is shown or hidden by toggling the visibility of the text view that belongs to the
     * field.
     */
    @Override
    public void showNameError() {
        firstNameTextView.showVisibility();
    }

    @Override
    public void hideNameError() {
        firstNameTextView.hideVisibility();
    }

    @Override
    public void showLastNameError() {
        lastNameTextView.showVisibility();
    }

    @Override
    public void hideLastNameError() {
        lastNameTextView.hideVisibility();
    }

    @Override
    public void showCompanyError() {
        companyTextView.showVisibility();
    }

    @Override
    public void hideCompanyError() {
        companyTextView.hideVisibility();
    }

    @Override
    public void enableButtonToNavigate() {
        nextButton.enableClick();
    }

    @Override
    public void disableToNavigate() {
        nextButton.disableClick();
    }

    @Override
    public void showCountryPicker(List<CountryComboResponse> countries) {
        // This fragment is passed as the callback, so the picked name comes back through
        // getChoosePicker.
        CountryPickerSheetDialogFragment countryPickerFragment = CountryPickerSheetDialogFragment.newInstance(getContext(), countries, this);
        // The target lets a picker the system recreates find this page again.
        countryPickerFragment.setTargetFragment(this, 0);
        // Happens when the fragment has no manager to show the dialog with, for example when it is
        // not attached.
        if (getFragmentManager() == null) throw new NullPointerException("Fragment manager cant be null");
        countryPickerFragment.show(getFragmentManager(), "");
    }

    @Override
    public void getChoosePicker(String countryName) {
        // setText alone would not re-validate, because the country field has no watcher, so the
        // form is checked here with the new country.
        countryEditText.setText(countryName);
        registrationProfilePresenter.onFieldsChange(firstNameEditText.getText().toString(),
                lastNameEditText.getText().toString(),
                companyEditText.getText().toString(),
                countryEditText.getText().toString());
    }

    @Override
    public void changePage() {
        // The parent must be the register fragment implementing RegisterContract.View, or this
        // check or the cast below fails.
        if (getParentFragment() == null) throw new NullPointerException("register fragment cant be null");
        ((RegisterContract.View) getParentFragment()).changePage();
    }

    @Override
    public void stopLoader() {
        // Together with fillAlpha, this ends the loading state once the countries have arrived or
        // failed to.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void fillAlpha() {
        // Alpha 1 is fully opaque; the presenter calls this right after stopLoader, on both
        // success and failure.
        relativeLayout.setAlpha(1);
    }

    @Override
    public void showOnError() {
        // The text comes from the auth_request_failed resource, not from the error message that
        // the fetch reports.
        Toast.makeText(requireActivity(), R.string.auth_request_failed, Toast.LENGTH_LONG).show();
    }

}
