/*
 * Builds the forgot-password screen and serves as the passive view that its presenter drives.
 * onCreateView sets the window background, binds the three widgets in init, then creates the
 * presenter with a repository and calls start, which registers the listeners and disables Send.
 * Send clicks and each text change hand the email text to the presenter, which answers through
 * enableButton, disableButton, navigateToDoneScreen or showOnError. The host activity must
 * implement TitleToolBarInterface, checked in onAttach, and is cast to ScreenNavigationInterface
 * when navigating.
 */
package vsg.giniapps.com.ui.screens.authentication.Forget_password;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.repositories.forget_password.ForgetPasswordRepository;
import vsg.giniapps.com.ui.base.BaseTextWatcher;
import vsg.giniapps.com.ui.custom_views.VsgEditText;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.custom_views.VsgTextView;
import vsg.giniapps.com.ui.screens.authentication.ScreenNavigationInterface;
import vsg.giniapps.com.ui.screens.authentication.TitleToolBarInterface;
import vsg.giniapps.com.utils.validation.ValidationHelper;

public class ForgetPasswordFragment extends Fragment implements ForgetPasswordContract.View {

    private VsgEditText emailEditText;
    private VsgTextView emailTextView;
    private VsgStateButton sendButton;

    /**
     * Assigned in onCreateView before start() runs, and start() is what installs the listeners, so
     * no listener can reach a null presenter.
     */
    private ForgetPasswordContract.Presenter forgetPasswordPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.bg_app);
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        init(view);
        // init must come first: start() calls setListener and disableButton, which touch the
        // widget fields that init fills.
        forgetPasswordPresenter = new ForgetPasswordPresenter(this,
                new ForgetPasswordRepository(new ValidationHelper(), VsgApiService.getInstance(UserManager.getInstance())));
        forgetPasswordPresenter.start();
        return view;
    }

    /**
     * Binds the widget fields by id; every View method below relies on these having been set.
     */
    public void init(View view) {
        emailEditText = view.findViewById(R.id.emailEditText);
        emailTextView = view.findViewById(R.id.emailTextView);
        sendButton = view.findViewById(R.id.sendButton);
    }

    @Override
    public void enableButton() {
        sendButton.enableClick();
    }

    @Override
    public void disableButton() {
        sendButton.disableClick();
    }

    @Override
    public void navigateToDoneScreen() {
        // The host must also implement ScreenNavigationInterface, otherwise this cast throws
        // ClassCastException, because onAttach only checks for TitleToolBarInterface.
        ScreenNavigationInterface screenNavigationInterface = (ScreenNavigationInterface) requireActivity();
        screenNavigationInterface.showGuestDoneContact();
    }

    @Override
    public void showOnError() {
        // Shows a fixed string resource, so the error message the repository reports is not
        // displayed to the user.
        Toast.makeText(requireActivity(), R.string.auth_request_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isAttached() {
        // The presenter checks this before acting on an asynchronous reply, so a reply that
        // arrives after the fragment is detached does not touch the UI.
        return isAdded();
    }

    @Override
    public void setListener() {
        // Sends the field's text as it is at click time, not the last text that was validated.
        sendButton.setOnClickListener(v -> {
            forgetPasswordPresenter.onSendClicked(emailEditText.getText().toString());
        });

        // Every edit re-runs email validation in the presenter, which switches Send on or off.
        emailEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                forgetPasswordPresenter.onEmailFieldChanged(s.toString());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time so that setTitleTextToolBar's cast in onResume cannot fail later.
        if (!(context instanceof TitleToolBarInterface)) {
            throw new RuntimeException("activity not implement TitleToolBarInterface");
        }
    }

    @Override
    public void onResume() {
        // Sets the toolbar title again on every resume, so the title is correct each time the
        // fragment comes back to the foreground.
        super.onResume();
        setTitleTextToolBar();
    }

    private void setTitleTextToolBar() {
        TitleToolBarInterface titleToolBarInterface = (TitleToolBarInterface) requireActivity();
        titleToolBarInterface.setTitleTextToolBar("Forgot Password");
    }
}
