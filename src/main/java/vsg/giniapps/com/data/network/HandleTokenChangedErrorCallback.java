/*
 * Wraps a Retrofit Callback so that a response carrying the token-error status code is recovered
 * by logging in again and resending the request once. onResponse and onFailure are final and route
 * every outcome into three abstract hooks that subclasses implement: onSuccessfulResponse,
 * onFailureAuthentication and onFailureResponse. The recovery path clears the login state, calls
 * ApiServerCalls.login with the email and password from the UserManagerInterface, stores the
 * returned access token, then enqueues a clone of the original call.
 */
package vsg.giniapps.com.data.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.response.login.LoginResponse;
import vsg.giniapps.com.utils.constants.Keys;

public abstract class HandleTokenChangedErrorCallback<T> implements Callback<T> {

    private UserManagerInterface userManagerInterface;
    private ApiServerCalls apiServerCalls;

    public HandleTokenChangedErrorCallback(ApiServerCalls apiServerCalls,
                                           UserManagerInterface userManagerInterface) {

        this.apiServerCalls = apiServerCalls;
        this.userManagerInterface = userManagerInterface;
    }

    @Override
    public final void onResponse(final Call<T> call, final Response<T> response) {
        // Only a non-successful response whose code equals Keys.TOKEN_CODE_ERROR starts recovery;
        // any other error status is handed to onSuccessfulResponse as is, so implementations must
        // check response.isSuccessful() themselves.
        if (!response.isSuccessful()) {
            final int code = response.code();
            if (code == Keys.TOKEN_CODE_ERROR) {

                // log in again with the stored credentials and retry the original call once
                userManagerInterface.clearLogin();

                apiServerCalls.login(
                        userManagerInterface.getEmail(),
                        userManagerInterface.getPassword())
                        .enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> loginCall, Response<LoginResponse> loginResponse) {
                                if(loginResponse.isSuccessful()){
                                    LoginResponse loginResult = loginResponse.body();
                                    if(loginResult != null){
                                        String token = loginResult.getAccessToken();
                                        userManagerInterface.setToken(token);
                                        // A Retrofit Call can be executed only once, so the
                                        // original is cloned to resend the same request, and it is
                                        // enqueued only after setToken has stored the new token.
                                        call.clone().enqueue(new Callback<T>() {
                                            @Override
                                            public void onResponse(Call<T> call, Response<T> response) {
                                                if (!response.isSuccessful()) {
                                                    final int code = response.code();
                                                    // A second token error after a fresh login is not
                                                    // retried but reported through
                                                    // onFailureAuthentication, which limits recovery to
                                                    // a single attempt.
                                                    if (code == Keys.TOKEN_CODE_ERROR) {
                                                        onFailureAuthentication(call, response);
                                                    } else {
                                                        // Other error statuses on the retry are reported
                                                        // with an empty Throwable, because there is no
                                                        // exception, only a status code.
                                                        onFailureResponse(call, new Throwable());
                                                    }
                                                }else{
                                                    onSuccessfulResponse(call, response);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<T> call, Throwable t) {
                                                onFailureResponse(call, t);
                                            }
                                        });
                                        // Returning here skips the fallback below, which is
                                        // reached only when the login status was not successful or
                                        // its body was null.
                                        return;
                                    }
                                }
                                onFailureResponse(call, new Throwable());

                            }

                            @Override
                            public void onFailure(Call<LoginResponse> loginCall, Throwable t) {
                                // A network failure of the login request is reported against the
                                // original call, not the login call.
                                onFailureResponse(call, t);
                            }
                        });

            } else {
                onSuccessfulResponse(call, response);
            }
        } else {
            onSuccessfulResponse(call, response);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onFailureResponse(call, t);
    }

    public abstract void onSuccessfulResponse(Call<T> call, Response<T> response);

    public abstract void onFailureAuthentication(Call<T> call, Response<T> response);

    public abstract void onFailureResponse(Call<T> call, Throwable t);
}
