/*
 * Runs the area and city autocomplete requests against the API and passes their outcome to the
 * caller's callback. Both methods enqueue the call with a callback wrapper given the API and the
 * user manager, and both map the result the same way. A successful body goes to onSuccess
 * unchanged, an authentication failure goes to onError with true, and a failure without a response
 * goes to onError with false. Nothing is cached, so each search is an independent request.
 */
package vsg.giniapps.com.data.repositories.radar_search;

import android.support.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.utils.validation.Preconditions;

public class AreaSearchRepositoryImpl implements AreaSearchRepository {

    private UserManagerInterface userManager;
    private ApiServerCalls apiServerCalls;

    /**
     * Both dependencies are checked for null here, so the search methods use them without further
     * checks.
     */
    public AreaSearchRepositoryImpl(@NonNull ApiServerCalls apiServerCalls,
                                    @NonNull UserManagerInterface userManager) {
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
        this.userManager = Preconditions.checkNotNull(userManager);
    }

    @Override
    public void searchArea(String searchedString, final Interfaces.OnReceived<List<AreaAutoCompleteResponse>> callback) {

        apiServerCalls.areaAc(searchedString).enqueue(new HandleTokenChangedErrorCallback<List<AreaAutoCompleteResponse>>(apiServerCalls, userManager) {
            @Override
            public void onSuccessfulResponse(Call<List<AreaAutoCompleteResponse>> call, Response<List<AreaAutoCompleteResponse>> response) {
                // The body is passed through as it is: the repository neither filters nor sorts
                // the suggestions.
                if (response.isSuccessful()) {

                    List<AreaAutoCompleteResponse> areas = response.body();
                    callback.onSuccess(areas);
                }
            }

            @Override
            public void onFailureResponse(Call<List<AreaAutoCompleteResponse>> call, Throwable t) {
                callback.onError(false, "");
            }

            @Override
            public void onFailureAuthentication(Call<List<AreaAutoCompleteResponse>> call, Response<List<AreaAutoCompleteResponse>> response) {
                // True tells the caller that the failure came from authentication, which sets it
                // apart from the response-less failure above that passes false.
                callback.onError(true, "");
            }
        });
    }

    @Override
    public void searchCityArea(String searchedString, final Interfaces.OnReceived<List<CityAcResponse>> callback){

        // Same flow as searchArea; only the endpoint and the element type differ.
        apiServerCalls.cityAc(searchedString).enqueue(new HandleTokenChangedErrorCallback<List<CityAcResponse>>(apiServerCalls, userManager) {
            @Override
            public void onSuccessfulResponse(Call<List<CityAcResponse>> call, Response<List<CityAcResponse>> response) {

                if (response.isSuccessful()) {

                    List<CityAcResponse> cities = response.body();
                    callback.onSuccess(cities);
                }
            }

            @Override
            public void onFailureResponse(Call<List<CityAcResponse>> call, Throwable t) {
                callback.onError(false, "");
            }

            @Override
            public void onFailureAuthentication(Call<List<CityAcResponse>> call, Response<List<CityAcResponse>> response) {
                callback.onError(true, "");
            }
        });
    }
}
