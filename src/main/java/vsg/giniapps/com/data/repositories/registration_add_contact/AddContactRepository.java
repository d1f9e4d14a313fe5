/*
 * Sends a sign-up request to the server and reduces the outcome to a plain success or error signal
 * for the add-contact step. The request object goes to the API as the caller built it, and the
 * SignUpResponse body is never read.
 */
package vsg.giniapps.com.data.repositories.registration_add_contact;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.sign_up.SignUpResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact.AddContactContract;
import vsg.giniapps.com.utils.validation.Preconditions;

public class AddContactRepository implements AddContactContract.Repository {

    private ApiServerCalls apiServerCalls;

    public AddContactRepository(@NonNull ApiServerCalls apiServerCalls) {

        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
    }

    @Override
    public void signUp(SignUpRequest signUpRequest, final Interfaces.OnResult signUpCallback) {

        // Uses a plain Retrofit Callback instead of the token-handling wrapper seen in the search
        // and notification repositories, so an authentication failure gets no separate handling
        // here.
        apiServerCalls.signUp(signUpRequest).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call,
                                   @NonNull Response<SignUpResponse> response) {

                // Only a 2xx status reaches onSuccess; the response body is not read. Any other
                // status, such as a validation error, reaches onError.
                if (response.isSuccessful()) {

                    signUpCallback.onSuccess();
                } else {

                    signUpCallback.onError("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call,
                                  @NonNull Throwable t) {

                // Network errors and exceptions raised while creating the request or processing
                // the response arrive here. They get the same empty message as an unsuccessful
                // status, so the caller cannot tell the two apart.
                signUpCallback.onError("");
            }
        });
    }
}
