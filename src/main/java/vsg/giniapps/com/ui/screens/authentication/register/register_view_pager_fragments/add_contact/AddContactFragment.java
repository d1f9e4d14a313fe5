/*
 * Builds the emergency-contact page of registration, with two name and phone pairs, a terms
 * checkbox, a terms link and a Next button. onCreateView wires the presenter to a repository over
 * the shared API client and to a validator. It then finds the views and lets the presenter start,
 * which disables Next, installs the listeners and sets the terms link. Every edit, checkbox
 * toggle, focus loss and Next click forwards raw field text to the presenter, which calls back the
 * show/hide methods here. After a successful sign-up it asks the parent pager fragment to change
 * page.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.repositories.registration_add_contact.AddContactRepository;
import vsg.giniapps.com.ui.base.BaseTextWatcher;
import vsg.giniapps.com.ui.custom_views.VsgEditText;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.custom_views.VsgTextView;
import vsg.giniapps.com.ui.screens.authentication.WelcomeSignUpInterface;
import vsg.giniapps.com.ui.screens.authentication.register.RegisterContract;
import vsg.giniapps.com.utils.validation.ValidationHelper;

public class AddContactFragment extends Fragment implements AddContactContract.View {

  /**
   * The firstName and phoneNumber fields hold the first emergency contact, which the presenter
   * copies into contact slot 1 of the request. The nameAddContact and phoneAddContact fields fill
   * slot 2 and may be left empty.
   */
  private VsgEditText nameAddContactEditText,    firstNameEditText,phoneAddContactEditText,phoneNumberEditText;
  /**
   * Text views used as error labels; each show/hide method below toggles the visibility of one of
   * them.
   */
  private VsgTextView nameAddContactTextView,
      firstNameTextView,
      phoneAddContactTextView,
      phoneTextView;
  private TextView addAnotherContactTextView;
  private CheckBox rememberCheckBox;
  private VsgStateButton nextButton;
  private TextView termsAndConditionsTextView;

  /**
   * Group made visible when the user asks to add another contact.
   */
  private LinearLayout containerContact;
  private AddContactContract.Presenter addContactPresenter;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
    // Dependencies are assembled here rather than passed in: the shared API client backs the
    // repository, and the validator wraps a ValidationHelper.
    ApiServerCalls apiServerCall = VsgApiService.getInstance(UserManager.getInstance());
    AddContactValidator addContactValidator = new AddContactValidatorImpl(new ValidationHelper());
    AddContactContract.Repository repository = new AddContactRepository(apiServerCall);
    addContactPresenter = new AddContactPresenter(this, repository, addContactValidator);
    // init must run before start, because start calls setListener and
    // setupTermsAndConditionsOnClickAction, which use the views found in init.
    init(view);
    addContactPresenter.start();
    return view;
  }

  public void init(View view) {
    nextButton = view.findViewById(R.id.nextButton);
    containerContact = view.findViewById(R.id.containerContact);
    addAnotherContactTextView = view.findViewById(R.id.addAnotherContactTextView);
    // Html.fromHtml lets the string resource carry markup for the add-another-contact text.
    addAnotherContactTextView.setText(
        Html.fromHtml(requireActivity().getResources().getString(R.string.add_another_contact)));
    termsAndConditionsTextView = view.findViewById(R.id.termsAndConditionsTextView);
    rememberCheckBox = view.findViewById(R.id.rememberCheckBox);
    nameAddContactTextView = view.findViewById(R.id.nameAddContactTextView);
    nameAddContactEditText = view.findViewById(R.id.nameAddContactEditText);
    firstNameTextView = view.findViewById(R.id.firstNameTextView);
    firstNameEditText = view.findViewById(R.id.firstNameEditText);
    phoneTextView = view.findViewById(R.id.phoneTextView);
    phoneNumberEditText = view.findViewById(R.id.phoneNumberEditText);
    phoneAddContactTextView = view.findViewById(R.id.phoneAddContactTextView);
    phoneAddContactEditText = view.findViewById(R.id.phoneAddContactEditText);
  }

  @Override
  public void setupTermsAndConditionsOnClickAction(String url) {
    SpannableString content = new SpannableString(getString(R.string.agree_to_terms));
    URLSpan urlSpan = new URLSpan(url);
    // The span covers the whole agreement text, from index 0 to its length, so a tap anywhere on
    // it opens the url.
    content.setSpan(urlSpan, 0, content.length(), 0);
    termsAndConditionsTextView.setText(content);
    // Without LinkMovementMethod the TextView would show the URLSpan but not respond to taps.
    termsAndConditionsTextView.setMovementMethod(new LinkMovementMethod());
  }

  @Override
  public void setListener() {
    addAnotherContactTextView.setOnClickListener(
        view -> addContactPresenter.onAddAnotherContactClicked());
    // One watcher is shared by all four fields. Whichever field changes, it sends the current text
    // of every field plus the checkbox state.
    BaseTextWatcher editTextWatcher =
        new BaseTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            addContactPresenter.onFieldsChange(
                firstNameEditText.getText().toString(),
                phoneNumberEditText.getText().toString(),
                phoneAddContactEditText.getText().toString(),
                nameAddContactEditText.getText().toString(),
                rememberCheckBox.isChecked());
          }
        };
    phoneAddContactEditText.addTextChangedListener(editTextWatcher);
    phoneNumberEditText.addTextChangedListener(editTextWatcher);
    firstNameEditText.addTextChangedListener(editTextWatcher);
    nameAddContactEditText.addTextChangedListener(editTextWatcher);
    // The sign-up request comes from the host activity, which must implement
    // WelcomeSignUpInterface, so the presenter fills the object the activity holds.
    nextButton.setOnClickListener(
        view ->
            addContactPresenter.onNextClicked(
                firstNameEditText.getText().toString(),
                phoneNumberEditText.getText().toString(),
                phoneAddContactEditText.getText().toString(),
                nameAddContactEditText.getText().toString(),
                ((WelcomeSignUpInterface) requireActivity()).getInstanceSignUp()));

    // Text watchers do not fire on checkbox toggles, so this listener re-runs the full form check
    // itself, passing the new state instead of reading the box.
    rememberCheckBox.setOnCheckedChangeListener(
        (compoundButton, isCheck) -> {
          addContactPresenter.onCheckBoxChange(isCheck);
          addContactPresenter.onFieldsChange(
              firstNameEditText.getText().toString(),
              phoneNumberEditText.getText().toString(),
              phoneAddContactEditText.getText().toString(),
              nameAddContactEditText.getText().toString(),
              isCheck);
        });

    // Per-field validation runs only when a field loses focus, so no error is shown while the user
    // is still typing.
    firstNameEditText.setOnFocusChangeListener(
        (view, hasFocus) -> {
          if (!hasFocus) {
            addContactPresenter.onFirstNameFocusChanged(firstNameEditText.getText().toString());
          }
        });
    phoneNumberEditText.setOnFocusChangeListener(
        (view, hasFocus) -> {
          if (!hasFocus) {
            addContactPresenter.onPhoneFocusChanged(phoneNumberEditText.getText().toString());
          }
        });
    phoneAddContactEditText.setOnFocusChangeListener(
        (view, hasFocus) -> {
          if (!hasFocus) {
            addContactPresenter.onAddPhoneContactFocusChanged(
                phoneAddContactEditText.getText().toString());
          }
        });
    nameAddContactEditText.setOnFocusChangeListener(
        (view, hasFocus) -> {
          if (!hasFocus) {
            addContactPresenter.onNameAddFocusChanged(nameAddContactEditText.getText().toString());
          }
        });
  }

  @Override
  public void showFirstNameError() {
    firstNameTextView.showVisibility();
  }

  @Override
  public void hideFirstNameError() {
    firstNameTextView.hideVisibility();
  }

  @Override
  public void showPhoneError() {
    phoneTextView.showVisibility();
  }

  @Override
  public void hidePhoneError() {
    phoneTextView.hideVisibility();
  }

  @Override
  public void enableNavigationButton() {
    nextButton.enableClick();
  }

  @Override
  public void disableNavigationButton() {
    nextButton.disableClick();
  }

  @Override
  public void showAddContactPhoneError() {
    phoneAddContactTextView.showVisibility();
  }

  @Override
  public void hideAddContactPhoneError() {
    phoneAddContactTextView.hideVisibility();
  }

  @Override
  public void showAddNameError() {
    nameAddContactTextView.showVisibility();
  }

  @Override
  public void hideAddNameError() {
    nameAddContactTextView.hideVisibility();
  }

  @Override
  public void showCheckClick() {
    // The checked look comes from swapping the button drawable, driven by the presenter's
    // onCheckBoxChange.
    rememberCheckBox.setButtonDrawable(
        ContextCompat.getDrawable(requireContext(), R.drawable.check_box_filled));
  }

  @Override
  public void hideCheckClick() {
    rememberCheckBox.setButtonDrawable(
        ContextCompat.getDrawable(requireContext(), R.drawable.check_box_empty));
  }

  @Override
  public void showAddContactGroup() {
    // INVISIBLE rather than GONE keeps the space of the add-another text in the layout while the
    // contact group appears.
    addAnotherContactTextView.setVisibility(View.INVISIBLE);
    containerContact.setVisibility(View.VISIBLE);
  }

  @Override
  public void changePage() {
    // This page sits in the pager inside the register fragment, so its parent fragment is cast to
    // the register view and asked to change page.
    if (getParentFragment() == null) {
      throw new NullPointerException("register fragment cant be null");
    }
    ((RegisterContract.View) getParentFragment()).changePage();
  }

  @Override
  public void showOnError() {
    // Shown when the sign-up call reports an error; the error string passed to onError is not
    // displayed.
    Toast.makeText(requireActivity(), R.string.auth_request_failed, Toast.LENGTH_LONG).show();
  }
}
