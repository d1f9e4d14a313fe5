/*
 * Loads the country list for the registration profile screen and keeps it for later reads.
 * fetchCountries enqueues the request and only signals success or failure. The caller then reads
 * the stored list through getCountries, so that call belongs after a successful fetch.
 */
package vsg.giniapps.com.data.repositories.registration_profile;

import android.support.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.RegistrationProfileContract;
import vsg.giniapps.com.utils.validation.Preconditions;

public class RegistrationProfileRepository implements RegistrationProfileContract.Repository {

    /**
     * Null until a fetch succeeds; each later success replaces it with the server's new list.
     */
    private List<CountryComboResponse> countries;
    private ApiServerCalls apiServerCalls;

    public RegistrationProfileRepository(@NonNull ApiServerCalls apiServerCalls) {

        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
    }

    @Override
    public void fetchCountries(final Interfaces.OnResult onReceiveCountryList) {

        apiServerCalls.countryCombo().enqueue(new Callback<List<CountryComboResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<CountryComboResponse>> call,
                                   @NonNull Response<List<CountryComboResponse>> response) {

                if (response.isSuccessful()) {

                    countries = response.body();
                    onReceiveCountryList.onSuccess();

                } else {

                    // An unsuccessful status leaves any list stored by an earlier fetch in place.
                    onReceiveCountryList.onError("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CountryComboResponse>> call,
                                  @NonNull Throwable t) {

                onReceiveCountryList.onError("");
            }
        });
    }

    @Override
    public List<CountryComboResponse> getCountries() {

        // Returns null before the first successful fetch, and otherwise the stored list object
        // itself.
        return countries;
    }
}
