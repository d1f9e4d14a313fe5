/*
 * Logs a user in against the server and stores the credentials and access token in the user
 * manager. It also supports "remember me" by saving the credentials through SilentLoginHelper for
 * a later silent login. The request is enqueued with a HandleTokenChangedErrorCallback subclass
 * whose three overrides report to Interfaces.OnResult. The error texts are "notSuccessful",
 * "FailureResponse", "FailureAuthentication", or empty for a 2xx reply with no body.
 * doRememberMeLogin replays the saved credentials through login, so those details must already
 * have been stored by an earlier login made with the remember flag on.
 */
package vsg.giniapps.com.data.repositories.login;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

import vsg.giniapps.com.data.entities.UserLoginEntity;
import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback;
import vsg.giniapps.com.data.network.response.login.LoginResponse;
import vsg.giniapps.com.data.prefs.SilentLoginHelper;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.login.LoginContract;
import vsg.giniapps.com.utils.validation.Preconditions;

public class LoginManager implements LoginContract.Repository{
    private ApiServerCalls apiServerCalls;
    private UserManagerInterface userManager;
    private SilentLoginHelper silentLoginHelper;
    private boolean isSuccessToLogin;

    public LoginManager(@NonNull ApiServerCalls apiServerCalls,
                        @NonNull UserManagerInterface userManager,
                        @NonNull SilentLoginHelper silentLoginHelper){
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
        this.userManager = Preconditions.checkNotNull(userManager);
        this.silentLoginHelper = silentLoginHelper;
    }


    @Override
    public void setIsRememberLogin(boolean isRemember) {
        silentLoginHelper.setIsRememberLoggedIn(isRemember);
    }

    @Override
    public boolean isRememberMeOn() {
        return silentLoginHelper.getIsRememberLoggedIn();
    }

    @Override
    public void doRememberMeLogin(Interfaces.OnResult loginCallback) {
        // Expects saved login details; the stored email and password go through the same login
        // path as a manual login.
        UserLoginEntity userLoggedIn = silentLoginHelper.getUserDetailsLogin();
        login(userLoggedIn.email, userLoggedIn.password, loginCallback);
    }

    @Override
    public void login(final String email, final String password, Interfaces.OnResult loginCallback) {
        apiServerCalls.login(email,password).enqueue(new HandleTokenChangedErrorCallback<LoginResponse>(apiServerCalls,userManager) {
            @Override
            public void onSuccessfulResponse(Call<LoginResponse> call, Response<LoginResponse> response){
                // A non-2xx reply reaching this override is reported as "notSuccessful".
                if(response.isSuccessful()){
                    LoginResponse loginResponse = response.body();
                    if(loginResponse != null) {
                        // Credentials are stored in the user manager before the token is set and
                        // before onSuccess fires, so the success handler can rely on all three.
                        userManager.setEmail(email);
                        userManager.setPassword(password);
                        // The remember flag is read when the response arrives, not when login was
                        // called, so a change made in between decides whether credentials are
                        // saved.
                        if(silentLoginHelper.getIsRememberLoggedIn()){
                            silentLoginHelper.setUserDetailsLoggedIn(email, password);
                        }
                        String token = loginResponse.getAccessToken();
                        userManager.setToken(token);
                        // Called only after the token has been stored.
                        loginCallback.onSuccess();
                    } else {
                        // A 2xx reply with no body fails with an empty message and leaves the user
                        // manager unchanged.
                        loginCallback.onError("");
                    }
                }else {
                    loginCallback.onError("notSuccessful");
                }
            }

            @Override
            public void onFailureResponse(Call<LoginResponse> call, Throwable t) {
                loginCallback.onError("FailureResponse");
            }

            @Override
            public void onFailureAuthentication(Call<LoginResponse> call, Response<LoginResponse> response) {
                loginCallback.onError("FailureAuthentication");
            }
        });
    }

    @Override
    public void setSuccessToLogin(boolean successToLogin) {
        this.isSuccessToLogin = successToLogin;
    }
}
