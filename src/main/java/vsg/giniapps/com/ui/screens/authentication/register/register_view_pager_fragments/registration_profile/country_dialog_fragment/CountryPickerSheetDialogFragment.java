/*
 * Shows a bottom-sheet number picker over a list of countries and reports the chosen one to a
 * callback. The list travels in the fragment arguments, and in onCreateView the presenter turns it
 * into display strings for the picker. A click on Done sends the picker's index back through the
 * presenter, which resolves it to a country and calls chooseDisplayCountry. That method notifies
 * the callback and dismisses the sheet.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.country_dialog_fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.data.repositories.country_dialog.CountryRepository;
import vsg.giniapps.com.ui.base_bottom_sheet_dialog.BaseBottomSheetDialogFragment;
import vsg.giniapps.com.ui.base_bottom_sheet_dialog.PickerBottomSheetDialog;
import vsg.giniapps.com.ui.screens.authentication.WelcomeSignUpInterface;

public class CountryPickerSheetDialogFragment extends BaseBottomSheetDialogFragment
        implements CountryDialogContract.View {

    private NumberPicker numberPicker;
    private TextView doneTextView;
    private CountryDialogContract.Presenter countryDialogPresenter;
    private PickerDialogCallback pickerDialogCallback;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList of Parcelable responses.
     * The key is a string resource, and onCreateView reads the list back with the same resource.
     */
    public static CountryPickerSheetDialogFragment newInstance(Context context,List<CountryComboResponse> customDisplayNames,
                                                               PickerDialogCallback pickerDialogCallback){
        CountryPickerSheetDialogFragment countryPickerSheetDialogFragment =
                new CountryPickerSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(context.getString(R.string.custom_display_picker),
                (ArrayList<? extends Parcelable>) customDisplayNames);
        countryPickerSheetDialogFragment.setArguments(bundle);
        // The callback lives only in a field, not in the arguments. A fragment the system
        // recreates takes it back from its target fragment in onAttach.
        countryPickerSheetDialogFragment.setPickerDialogCallback(pickerDialogCallback);
        return countryPickerSheetDialogFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This only fills the callback when newInstance did not, and the cast requires the target
        // fragment to implement PickerDialogCallback.
        if (pickerDialogCallback == null) pickerDialogCallback = (PickerDialogCallback) getTargetFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_picker_dialog_fragment, container);
        init(view);

        // Creating the presenter after init is fine because the Done listener looks up the
        // presenter only when it is clicked.
        countryDialogPresenter =
                new CountryDialogPresenter(this,
                        new CountryRepository());

        Bundle bundle = getArguments();
        // Without arguments the picker is left with no range and no names.
        if(bundle != null){
            ArrayList<CountryComboResponse> passedArrayList =
                    bundle.getParcelableArrayList(getString(R.string.custom_display_picker));
            countryDialogPresenter.displayCustomList(passedArrayList);
        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new PickerBottomSheetDialog(requireContext(), getTheme());
    }

    public void init(View view) {
        numberPicker = view.findViewById(R.id.numberPicker);
        doneTextView = view.findViewById(R.id.doneTextView);
        // The host activity must implement WelcomeSignUpInterface. The picker value is the 0-based
        // index that the presenter resolves to a country.
        doneTextView.setOnClickListener(view1 -> countryDialogPresenter.onDoneClicked(((WelcomeSignUpInterface)requireActivity()).getInstanceSignUp(),
                numberPicker.getValue()));
    }

    @Override
    public void showCountries(String[] customList) {
        // The range 0 to length minus 1 gives one picker value per name, since NumberPicker needs
        // its displayed values to cover the whole range; for example, three names give the values
        // 0, 1 and 2.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(customList.length - 1);
        numberPicker.setDisplayedValues(customList);
    }

    @Override
    public void chooseDisplayCountry(String choosePickerValue) {
        // The callback is notified first, and only then is the sheet closed.
        pickerDialogCallback.getChoosePicker(choosePickerValue);
        dismiss();
    }

    public interface PickerDialogCallback{

        void getChoosePicker(String choosePickerValue);
    }

    public void setPickerDialogCallback(PickerDialogCallback pickerDialogCallback) {
        this.pickerDialogCallback = pickerDialogCallback;
    }

    @Override
    public void onDestroy() {
        // Clearing the callback releases the reference to the target fragment or caller once this
        // fragment is destroyed.
        pickerDialogCallback = null;
        super.onDestroy();
    }
}
