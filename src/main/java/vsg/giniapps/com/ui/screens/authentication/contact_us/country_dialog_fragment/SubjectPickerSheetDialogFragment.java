/*
 * A bottom sheet that lets the user pick one message subject from a NumberPicker and reports the
 * chosen text to a callback. newInstance stores the subject list in the arguments bundle, and
 * onCreateView reads it back and passes it through a new presenter, which returns string labels to
 * displaySubjects. A tap on done sends the picker index and the host activity's sign-up request to
 * the presenter. displaySubjectChoose then forwards the result to the callback and dismisses the
 * sheet.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us.country_dialog_fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;
import vsg.giniapps.com.data.repositories.subject_dialog.subjectRepository;
import vsg.giniapps.com.ui.base_bottom_sheet_dialog.BaseBottomSheetDialogFragment;
import vsg.giniapps.com.ui.base_bottom_sheet_dialog.PickerBottomSheetDialog;
import vsg.giniapps.com.ui.screens.authentication.WelcomeSignUpInterface;

public class SubjectPickerSheetDialogFragment extends BaseBottomSheetDialogFragment implements SubjectDialogContract.View {

    private NumberPicker numberPicker;
    private TextView doneTextView;
    private SubjectDialogContract.Presenter subjectDialogPresenter;
    private PickerDialogCallback pickerDialogCallback;
    public static SubjectPickerSheetDialogFragment newInstance(Context context,
                                                               List<MessageSubjectComboResponse> subjectList,
                                                               PickerDialogCallback pickerDialogCallback) {
        SubjectPickerSheetDialogFragment subjectPickerSheetDialogFragment = new SubjectPickerSheetDialogFragment();
        Bundle args = new Bundle();
        // The list must be an ArrayList at runtime because it is cast for the bundle; the same
        // string resource serves as the key here and in onCreateView.
        args.putParcelableArrayList(context.getString(R.string.custom_display_picker), (ArrayList<MessageSubjectComboResponse>) subjectList);
        subjectPickerSheetDialogFragment.setArguments(args);
        // The callback is held in a field and not in the arguments bundle. A fragment the system
        // recreates takes it from its host activity in onAttach.
        subjectPickerSheetDialogFragment.setPickerDialogCallback(pickerDialogCallback);
        return subjectPickerSheetDialogFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView. A callback set by newInstance is kept; otherwise the host
        // context must implement PickerDialogCallback or the cast fails.
        if (pickerDialogCallback == null) pickerDialogCallback = (PickerDialogCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picker_dialog_fragment, container);
        init(view);
        // Created after init, but the done listener reads this field only when tapped, so it is
        // set by then.
        subjectDialogPresenter = new SubjectDialogPresenter(this, new subjectRepository());
        Bundle arguments = getArguments();
        // Without arguments no subjects reach the picker.
        if (arguments != null) {
            ArrayList<MessageSubjectComboResponse> subjectList = arguments.getParcelableArrayList(getString(R.string.custom_display_picker));
            subjectDialogPresenter.receiveSubjects(subjectList);
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new PickerBottomSheetDialog(requireContext(), getTheme());
    }


    public void init(View view){
        numberPicker = view.findViewById(R.id.numberPicker);
        doneTextView = view.findViewById(R.id.doneTextView);
        // The picker value is the zero-based index into the displayed labels, and the host
        // activity must implement WelcomeSignUpInterface.
        doneTextView.setOnClickListener(view1 -> subjectDialogPresenter.onDoneClicked(
                ((WelcomeSignUpInterface) requireActivity()).getInstanceSignUp(),
                numberPicker.getValue())
        );
    }
    @Override
    public void displaySubjects(String[] subjects) {
        numberPicker.setMinValue(0);
        // Indices run from 0 to length-1, so three subjects give a max of 2. An empty array gives
        // a max of -1, which NumberPicker rejects, so at least one subject is required.
        numberPicker.setMaxValue(subjects.length - 1);
        numberPicker.setDisplayedValues(subjects);
    }
    @Override
    public void displaySubjectChoose(String subject) {
        pickerDialogCallback.getChoosePicker(subject);
        dismiss();
    }
    public interface PickerDialogCallback{
        void getChoosePicker(String subject);
    }

    public void setPickerDialogCallback(PickerDialogCallback pickerDialogCallback) {
        this.pickerDialogCallback = pickerDialogCallback;
    }

    @Override
    public void onDestroy() {
        // Cleared so the destroyed fragment holds no reference to the callback; a recreated
        // instance gets its callback again in onAttach.
        pickerDialogCallback = null;
        super.onDestroy();
    }

}
