/*
 * Hosts the fingerprint prompt as a bottom sheet and carries out the presenter's decisions as
 * changes to the icon, text, toasts, spinner and screen. onCreateView inflates the layout and
 * finds the views. onViewCreated then builds the preferences, server calls, device token and
 * profile repository, wires them into a new presenter and starts it, which attaches the cancel
 * listener and begins sensor authorization. Navigation is delegated to the host activity, and the
 * sheet closes itself with dismiss when the presenter calls closeFingerprintPrompt.
 */
package vsg.giniapps.com.ui.screens.fingerprintId;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import vsg.giniapps.com.ui.screens.authentication.ScreenNavigationInterface;

public class FingerprintIdDialog extends BottomSheetDialogFragment
        implements FingerprintDialogContract.View {

    private ImageView fingerprintImageView;
    private TextView cancelButton;
    private TextView instructionsTextView;
    private ProgressBar progressBar;

    private FingerprintDialogPresenter fingerprintDialogPresenter;

     public static FingerprintIdDialog newInstance() {

        return new FingerprintIdDialog();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.layout_fingerprint_id, container, false);

        init(view);

        return view;
    }

    private void init(View view) {
        cancelButton = view.findViewById(R.id.cancelTextView);
        fingerprintImageView = view.findViewById(R.id.fingerprintImageView);
        instructionsTextView = view.findViewById(R.id.instructionTextTextView);
        progressBar = view.findViewById(R.id.fingerprintIdProgressBar);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Dependencies are built again each time the view is created, so a recreated view gets a
        // new presenter and a new authorization run; the fingerprint manager comes from a shared
        // getInstance.
        AppPreferencesManager prefs = AppPreferencesManager.getInstance(getContext());
        SilentLogin silentLogin = new SilentLogin(prefs);

        UserManager userManager = UserManager.getInstance();
        ApiServerCalls apiServerCalls = VsgApiService.getInstance(userManager);
        DeviceIdTokenRepository deviceIdToken = new DeviceIdTokenRepository(FirebaseInstanceId.getInstance());
        UserProfileRepositoryImpl userProfileRepository = new UserProfileRepositoryImpl(userManager,apiServerCalls, deviceIdToken);

        fingerprintDialogPresenter = new FingerprintDialogPresenter(this,
                FingerprintIdManager.getInstance(requireContext()),
                new LoginManager(apiServerCalls, userManager, silentLogin),
                userProfileRepository);

        // start needs the views found in init, because setListeners uses cancelButton, which is
        // why it runs here and not earlier.
        fingerprintDialogPresenter.start();

    }

    @Override
    public void setListeners() {
        // The click goes to the presenter, which cancels authorization and leaves for the login
        // screen.
        cancelButton.setOnClickListener(view -> fingerprintDialogPresenter.onCancelButtonClicked());
    }


    @Override
    public void setupProblemIcon() {
        // Getting the drawable from the activity resolves it with the activity's theme.
        fingerprintImageView.setImageDrawable(
                requireActivity().getDrawable(R.drawable.baseline_error_outline_black_48));
    }

    @Override
    public void showProblemText() {
        instructionsTextView.setText(R.string.fingerprint_authorization_failed);
    }

    @Override
    public void setupSuccessIcon() {
        fingerprintImageView.setImageDrawable(
                requireActivity().getDrawable(R.drawable.baseline_done_black_48));
    }

    @Override
    public void showSuccessText() {
        instructionsTextView.setText(R.string.fingerprint_authorization_success);
    }

    @Override
    public void closeFingerprintPrompt() {
        // The presenter calls this after it has already asked the activity for the next screen.
        dismiss();
    }

    /**
     * The host activity must implement ScreenNavigationInterface, because this method and
     * showHomePageScreen cast it to that type.
     */
    @Override
    public void showLoginScreen() {
        ((ScreenNavigationInterface) requireActivity()).showLoginScreen();
    }

    @Override
    public void showHomePageScreen() {
        ((ScreenNavigationInterface) requireActivity()).showHomePageScreen();
    }

    @Override
    public void showFingerprintTooSlowMessage() {
        // Each sensor or login problem gets its own string resource shown as a long toast, and a
        // toast stays visible even after the sheet is dismissed.
        Toast.makeText(requireContext(), R.string.fingerprint_too_slow_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFingerprintTooFastMessage() {
        Toast.makeText(requireActivity(), R.string.fingerprint_too_fast_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFingerprintInsufficientMessage() {
        Toast.makeText(requireActivity(), R.string.fingerprint_acquired_insufficient,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFingerprintAcquiredPartialMessage() {
        Toast.makeText(requireActivity(), R.string.fingerprint_acquired_partial,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoginProblemMessage() {
        Toast.makeText(requireActivity(), R.string.fingerprint_login_problem_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSpinner() {
       // The presenter shows the spinner while the remember-me login and profile load run, and
       // hides it on each result.
       progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        // GONE also frees the space the bar took in the layout.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The shared manager outlives this prompt, so it lets go of the presenter's callbacks.
        FingerprintIdManager.getInstance(requireContext()).setAuthenticationCallbacks(null);
        super.onDestroy();
    }


}
