/*
 * Checks an email address with the injected validation helper and asks the server to start a
 * password reset for it. The outcome is reported through Interfaces.OnResult. The request runs
 * asynchronously through Retrofit, and success needs both a 2xx status and a body of true.
 * sendForgotPassword does not call validateEmail itself, so callers check the address first if
 * they need to.
 */
package vsg.giniapps.com.data.repositories.forget_password;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.Forget_password.ForgetPasswordContract;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.validation.ValidationHelperInterface;

public class ForgetPasswordRepository implements ForgetPasswordContract.Repository {
    private ValidationHelperInterface validationHelper;
    private ApiServerCalls apiServerCalls;

    public ForgetPasswordRepository(@NonNull ValidationHelperInterface validationHelper,
                                    @NonNull ApiServerCalls apiServerCalls){
        this.validationHelper = Preconditions.checkNotNull(validationHelper);
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);

    }

    @Override
    public boolean validateEmail(String email) {
        return validationHelper.validateEmail(email);
    }

    @Override
    public void sendForgotPassword(String email, Interfaces.OnResult forgetPasswordCallback) {
        // Enqueued, so the result arrives later through the callback rather than as a return
        // value.
        apiServerCalls.forgotPassword(email).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                if(response.isSuccessful()){
                    Boolean isSuccessfulResponse = response.body();
                    // A 2xx reply whose body is null or false counts as failure; the null check
                    // comes first so that unboxing never sees null.
                    if(isSuccessfulResponse != null && isSuccessfulResponse){
                        forgetPasswordCallback.onSuccess();
                    }else{
                        forgetPasswordCallback.onError("");
                    }
                }else{
                    // Every failure path reports an empty message, so a false body, an HTTP error
                    // and a network failure look the same to the caller.
                    forgetPasswordCallback.onError("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                forgetPasswordCallback.onError("");
            }
        });
    }

}
