package vsg.giniapps.com.ui.screens.authentication.Forget_password;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.ui.base.Interfaces;

/**
 * Send stays enabled only while the repository accepts the current email.
 */
public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private ForgetPasswordContract.View view;
    private ForgetPasswordContract.Repository repository;

    ForgetPasswordPresenter(ForgetPasswordContract.View view, ForgetPasswordContract.Repository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void onSendClicked(String email) {
        // Navigation happens before the request is sent and does not depend on its outcome.
        view.navigateToIntroScreen();
        repository.sendForgotPassword(email, new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(@NotNull String errorMessage) {
            }
        });
    }

    @Override
    public void onEmailFieldChanged(String email) {
        if (repository.validateEmail(email)) {
            view.enableButton();
        } else {
            view.disableButton();
        }
    }

    @Override
    public void start() {
        view.setListener();
        // Send starts disabled, and the first text change decides its state.
        view.disableButton();
    }
}
