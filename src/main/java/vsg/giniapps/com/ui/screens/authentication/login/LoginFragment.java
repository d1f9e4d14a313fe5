/*
 * Login screen that binds its widgets, builds the presenter and its collaborators by hand, and
 * forwards every click, focus change and text change to the presenter. The presenter then calls
 * back through the LoginContract.View methods to toggle error labels, the loader, the dimming and
 * the login button. Navigation and the toolbar title go through the host activity, which must
 * implement both ScreenNavigationInterface and TitleToolBarInterface. Widgets must be bound in
 * init before the presenter starts, because start calls setListeners, which uses them.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.data.prefs.SilentLogin;
import vsg.giniapps.com.data.repositories.device_id_token.DeviceIdTokenRepository;
import vsg.giniapps.com.data.repositories.login.LoginManager;
import vsg.giniapps.com.data.repositories.user_profile.UserProfileRepositoryImpl;
import vsg.giniapps.com.ui.base.BaseTextWatcher;
import vsg.giniapps.com.ui.custom_views.VsgEditText;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.custom_views.VsgTextView;
import vsg.giniapps.com.ui.screens.authentication.ScreenNavigationInterface;
import vsg.giniapps.com.ui.screens.authentication.TitleToolBarInterface;
import vsg.giniapps.com.utils.constants.Keys;
import vsg.giniapps.com.utils.validation.ValidationHelper;

public class LoginFragment extends Fragment implements LoginContract.View {

    private CheckBox rememberCheckbox;
    private RelativeLayout relativeLayout;
    private TextView registerButton;
    private VsgStateButton loginButton;
    private VsgEditText emailEditText, passwordEditText;
    private VsgTextView emailTextView, passwordTextView;
    private TextView forgotPasswordTextView;
    private ProgressBar progressBar;
    private LoginContract.Presenter loginPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the window background of the whole host activity, not just this fragment.
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.bg_app);
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Must run before loginPresenter.start() below, since start attaches listeners to these
        // widgets.
        init(view);

        // Dependency graph: preferences feed SilentLogin, the user manager feeds the API service,
        // and both feed the login and profile repositories handed to the presenter.
        AppPreferencesManager appPreferencesManager = AppPreferencesManager.getInstance(getContext());
        SilentLogin silentLogin = new SilentLogin(appPreferencesManager);
        UserManager userManager = UserManager.getInstance();
        ApiServerCalls apiService = VsgApiService.getInstance(userManager);
        DeviceIdTokenRepository deviceIdTokenRepository = new DeviceIdTokenRepository(FirebaseInstanceId.getInstance());
        UserProfileRepositoryImpl userProfileRepository = new UserProfileRepositoryImpl(userManager, apiService, deviceIdTokenRepository);
        loginPresenter = new LoginPresenter(this, new LoginManager(apiService, userManager, silentLogin), userProfileRepository, new LoginValidatorImpl(new ValidationHelper()));
        // Runs setListeners, disables the login button and applies the password input type, in
        // that order.
        loginPresenter.start();

        return view;
    }

    @Override
    public void setListeners() {
        forgotPasswordTextView.setOnClickListener((v) -> loginPresenter.onForgotPasswordClicked());

        registerButton.setOnClickListener((v) -> loginPresenter.onShowRegisterClicked());

        loginButton.setOnClickListener((v) -> {
            // Starts a 300 ms fade toward 0.2. After 150 ms the fade is replaced by an instant
            // return to full alpha, so the button only dims partway. It is disabled at once, so a
            // second tap within the delay sends nothing.
            loginButton.setEnabled(false);
            loginButton.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start();
            // The presenter is called only after 150 ms, with the field values read at that moment
            // rather than at the tap.
            loginButton.postDelayed(() -> {
                loginButton.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA).start();
                loginPresenter.onLoginClicked(emailEditText.getText().toString(), passwordEditText.getText().toString(), rememberCheckbox.isChecked());
            }, 150);
        });

        // Losing focus validates the email; gaining focus clears the password error label, not the
        // email one.
        emailEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                loginPresenter.onEmailFocusChanged(emailEditText.getText().toString());
            }else{
                hidePasswordError();
            }

        });
        // Any edit to either field re-evaluates both fields together, so the login button tracks
        // their current contents.
        emailEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginPresenter.onCredentialFieldChanged(emailEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });

        passwordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                loginPresenter.onPasswordFocusChanged(passwordEditText.getText().toString());
            }
        });
        passwordEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginPresenter.onCredentialFieldChanged(emailEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });

        // The negated state is passed, so a box that becomes checked sends false, and the
        // presenter then picks the filled drawable; unchecking sends true and picks the empty one.
        rememberCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> loginPresenter.onCheckBoxClicked(!isChecked));
    }

    /**
     * Binds the widget fields from the inflated layout; it is public and takes the view, which is
     * separate from the no-argument BaseView-style init used elsewhere.
     */
    public void init(View view){
        rememberCheckbox = view.findViewById(R.id.rememberCheckbox);
        forgotPasswordTextView = view.findViewById(R.id.forgotPasswordTextView);
        registerButton = view.findViewById(R.id.registerButton);
        loginButton = view.findViewById(R.id.loginButton);
        emailTextView = view.findViewById(R.id.emailTextView);
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordTextView = view.findViewById(R.id.passwordTextView);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        progressBar = view.findViewById(R.id.progressBar);
        relativeLayout = view.findViewById(R.id.relativeLayout);
    }

    /**
     * Throws ClassCastException if the host activity does not implement ScreenNavigationInterface,
     * since only TitleToolBarInterface is checked in onAttach.
     */
    @Override
    public void showForgotPasswordScreen() {
        ((ScreenNavigationInterface) requireActivity()).showForgotPasswordScreen();
    }

    @Override
    public void showRegisterScreen() {
        ((ScreenNavigationInterface)requireActivity()).showRegisterScreen();
    }

    @Override
    public void showPasswordError() {
        passwordTextView.showVisibility();
    }

    @Override
    public void hidePasswordError() {
        passwordTextView.hideVisibility();
    }

    @Override
    public void showEmailError() {
        emailTextView.showVisibility();
    }

    @Override
    public void hideEmailError() {
        emailTextView.hideVisibility();
    }

    @Override
    public void enableClickButton() {
        loginButton.enableClick();
    }

    @Override
    public void disableClickButton() {
        loginButton.disableClick();
    }

    @Override
    public void showNextScreen() {
        ((ScreenNavigationInterface)requireActivity()).showHomePageScreen();
    }

    @Override
    public void setPasswordFieldInputType() {
        // The password variation masks the typed characters.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The typeface is applied after the input type, because switching to a password type can
        // reset the font to monospace.
        passwordEditText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.montserrat_light));
    }

    @Override
    public void startLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void halfAlpha() {
        // Dims the form to half opacity while a login request is running; fillAlpha restores it.
        relativeLayout.setAlpha(.5F);
    }

    @Override
    public void stopLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void fillAlpha() {
        relativeLayout.setAlpha(1);
    }

    @Override
    public void disableChecked() {
        rememberCheckbox.setButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_box_empty));
    }

    @Override
    public void enableChecked() {
        rememberCheckbox.setButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_box_filled));
    }

    @Override
    public boolean isAttached() {
        // True only while the fragment is added to an activity, which lets the presenter skip
        // navigation after detachment.
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time so that onResume can cast the activity without a further
        // check.
        if(!(context instanceof TitleToolBarInterface))
            throw new RuntimeException("activity not implement TitleToolBarInterface");
    }

    @Override
    public void onResume() {
        // The title is set on every resume, so it is restored after returning from another screen.
        super.onResume();
        ((TitleToolBarInterface)requireActivity()).setTitleTextToolBar("Login");
    }
}
