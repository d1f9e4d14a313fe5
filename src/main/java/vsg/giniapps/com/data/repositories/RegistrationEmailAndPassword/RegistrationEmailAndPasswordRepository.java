/*
 * Asks the server whether an email is free for registration and turns the asynchronous Boolean
 * answer into one of three callbacks. The request is enqueued, so isEmailUnique returns at once
 * and the callback fires later through Retrofit's callback executor.
 */
package vsg.giniapps.com.data.repositories.RegistrationEmailAndPassword;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.RegistrationEmailAndPasswordContract;
import vsg.giniapps.com.utils.validation.Preconditions;

//Implement the Registration + Email and password repository.
@SuppressWarnings("FieldCanBeLocal")
public class RegistrationEmailAndPasswordRepository implements RegistrationEmailAndPasswordContract.Repository {

    private ApiServerCalls vsgApiService;

    public RegistrationEmailAndPasswordRepository(@NonNull ApiServerCalls vsgApiService) {
        this.vsgApiService = Preconditions.checkNotNull(vsgApiService);
    }


    @Override
    public void isEmailUnique(String email, final IsEmailUniqueCallback isEmailUniqueCallback) {
        vsgApiService.isEmailUnique(email).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                // Only a 2xx status with a non-null body counts as an answer. A null body, an
                // error status and a network failure all go to onFailure, so the caller cannot
                // tell them apart.
                if (response.isSuccessful()) {
                    Boolean isEmailUnique = response.body();
                    if (isEmailUnique != null) {
                        // Unboxing relies on the null check above; without it, a null body would
                        // throw NullPointerException.
                        if (isEmailUnique) {
                            isEmailUniqueCallback.onEmailUnique();
                        } else {
                            isEmailUniqueCallback.onEmailNotUnique();
                        }
                    } else
                        isEmailUniqueCallback.onFailure();
                } else {
                    isEmailUniqueCallback.onFailure();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                isEmailUniqueCallback.onFailure();
            }
        });
    }
}
