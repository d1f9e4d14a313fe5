/*
 * Hosts the email and password registration page as a passive view. onCreateView builds the API
 * service, validator and repository into a presenter and starts it; the presenter then calls back
 * to install listeners, disable Next and mask the password fields. Text watchers and focus
 * listeners forward raw field text to the presenter, which answers through the show and hide
 * methods here. Pressing Next fills the host activity's shared SignUpRequest and asks the parent
 * fragment to move to the next page.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.repositories.RegistrationEmailAndPassword.RegistrationEmailAndPasswordRepository;
import vsg.giniapps.com.ui.base.BaseTextWatcher;
import vsg.giniapps.com.ui.custom_views.VsgEditText;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.custom_views.VsgTextView;
import vsg.giniapps.com.ui.screens.authentication.WelcomeSignUpInterface;
import vsg.giniapps.com.ui.screens.authentication.register.RegisterContract;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.registration_process.RegistrationEmailAndPasswordValidator;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.registration_process.RegistrationEmailAndPasswordValidatorImpl;
import vsg.giniapps.com.utils.validation.ValidationHelper;

public class RegistrationEmailAndPasswordFragment extends Fragment implements RegistrationEmailAndPasswordContract.View {
    /**
     * Assigned in onCreateView before start() runs, so the listeners installed by setListeners
     * always find a presenter to call.
     */
    private RegistrationEmailAndPasswordContract.Presenter registrationEmailAndPasswordPresenter;
    private VsgStateButton nextButton;
    private VsgEditText emailEditText;
    private VsgEditText passwordEditText;
    private VsgEditText confirmPasswordEditText;
    /**
     * One text view carries two messages, the format error and the existing-account message, so
     * each show method sets its own text before making it visible.
     */
    private VsgTextView emailTextView;
    private VsgTextView passwordTextView;
    private VsgTextView confirmPasswordTextView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_and_password, container, false);

        // The API service is a singleton obtained with the shared UserManager; the repository
        // reaches the uniqueness endpoint through it.
        ApiServerCalls apiServerCalls = VsgApiService.getInstance(UserManager.getInstance());
        ValidationHelper validationHelper = new ValidationHelper();
        RegistrationEmailAndPasswordValidator registrationEmailAndPasswordValidator = new RegistrationEmailAndPasswordValidatorImpl(validationHelper);
        RegistrationEmailAndPasswordRepository registrationEmailAndPasswordRepository = new RegistrationEmailAndPasswordRepository(apiServerCalls);

        // Must run before presenter.start(), because start calls setListeners and
        // disableToNavigate, which dereference these views and would throw if they were still
        // null.
        init(view);
        registrationEmailAndPasswordPresenter = new RegistrationEmailAndPasswordPresenter(this, registrationEmailAndPasswordRepository, registrationEmailAndPasswordValidator);
        registrationEmailAndPasswordPresenter.start();
        return view;
    }

    public void init(View view) {
        nextButton = view.findViewById(R.id.nextButton);
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        confirmPasswordEditText = view.findViewById(R.id.confirmPasswordEditText);

        emailTextView = view.findViewById(R.id.firstNameTextView);
        passwordTextView = view.findViewById(R.id.passwordTextView);
        confirmPasswordTextView = view.findViewById(R.id.confirmPasswordTextView);
    }

    @Override
    public void setListeners() {
        emailEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is read again instead of using the watcher's CharSequence, so the
                // presenter always gets the full current text.
                String email = emailEditText.getText().toString();

                // Every keystroke starts a uniqueness request and disables Next until a reply for
                // the current text arrives.
                registrationEmailAndPasswordPresenter.onEmailUnique(email);
            }
        });

        passwordEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are passed because a change to either one can make the pair match or
                // stop matching.
                registrationEmailAndPasswordPresenter.onPasswordChanged(passwordEditText.getText().toString(), confirmPasswordEditText.getText().toString());
            }
        });

        confirmPasswordEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                registrationEmailAndPasswordPresenter.onConfirmPasswordChanged(confirmPasswordEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });

        // Format errors are shown only when a field loses focus, so the user does not see errors
        // while still typing.
        emailEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                registrationEmailAndPasswordPresenter.onEmailFocusChanged(emailEditText.getText().toString());
            }
        });

        passwordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                registrationEmailAndPasswordPresenter.onPasswordFocusChanged(passwordEditText.getText().toString());
            }
        });

        confirmPasswordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                registrationEmailAndPasswordPresenter.onConfirmPasswordFocusChanged(confirmPasswordEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });

        nextButton.setOnClickListener(view -> {
            registrationEmailAndPasswordPresenter.onButtonClicked(
                    emailEditText.getText().toString(),
                    passwordEditText.getText().toString(),
                    ((WelcomeSignUpInterface) requireActivity()).getInstanceSignUp()
            );
        });
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPasswordEditText.getText().toString();
    }

    @Override
    public String getEmail() {
        return emailEditText.getText().toString();
    }

    @Override
    public void showEmailError() {
        // The text is set here because showEmailIsNotUnique may have left the existing-account
        // message in this same view.
        emailTextView.setText(requireActivity().getResources().getText(R.string.error_email));
        emailTextView.showVisibility();
    }

    @Override
    public void hideEmailError() {
        emailTextView.hideVisibility();
    }

    @Override
    public void showPasswordError() {
        // Only visibility is toggled; the password error text view keeps whatever text it has in
        // the layout.
        passwordTextView.showVisibility();
    }

    @Override
    public void hidePasswordError() {
        passwordTextView.hideVisibility();
    }

    @Override
    public void showConfirmPasswordError() {
        confirmPasswordTextView.showVisibility();
    }

    @Override
    public void hideConfirmPasswordError() {
        confirmPasswordTextView.hideVisibility();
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
    public void setPasswordFieldInputType() {
        // Android switches the typeface when a password variation is set as the input type, so the
        // font is applied again after each setInputType call.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.montserrat_light));
        confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEditText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.montserrat_light));
    }

    @Override
    public void changePage() {
        // Paging belongs to the parent register fragment, which must implement
        // RegisterContract.View; without a parent this fails with an explicit message.
        if (getParentFragment() == null) {
            throw new NullPointerException("register fragment cant be null");
        }

        ((RegisterContract.View) getParentFragment()).changePage();
    }

    @Override
    public void showEmailIsNotUnique() {
        emailTextView.setText(R.string.an_existing_account);
        emailTextView.showVisibility();
    }

    @Override
    public void hideEmailIsNotUnique() {
        // This hides the same view as hideEmailError, so hiding either message also hides the
        // other.
        emailTextView.hideVisibility();
    }

    @Override
    public void showOnError() {
        // Shown when the uniqueness request fails and the email is well formed.
        Toast.makeText(requireActivity(), R.string.auth_request_failed, Toast.LENGTH_LONG).show();
    }
}
