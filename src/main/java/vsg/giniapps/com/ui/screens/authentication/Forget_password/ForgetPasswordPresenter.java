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
        // Send stays off while the request runs. Only a sent email moves on to the done screen; a
        // failure gives Send back and tells the user. A reply after the screen is gone is dropped.
        view.disableButton();
        repository.sendForgotPassword(email, new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
                if (view.isAttached())
                    view.navigateToDoneScreen();
            }

            @Override
            public void onError(@NotNull String errorMessage) {
                if (view.isAttached()) {
                    view.enableButton();
                    view.showOnError();
                }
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
