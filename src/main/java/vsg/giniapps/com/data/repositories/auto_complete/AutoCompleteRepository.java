/*
 * Fetches neighborhood radar data from the server, either for a city and coordinates or as details
 * of one location, and reports each result through an OnReceived callback. Both requests share
 * callNeighborhoods, so cancelCall stops only the most recently started request. Both also store a
 * successful body in radar, which getRadarResponse returns later. Errors carry an empty message
 * and a flag that is true only in onFailureAuthentication.
 */
package vsg.giniapps.com.data.repositories.auto_complete;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.radar.auto_complete.AutoCompleteContract;
import vsg.giniapps.com.utils.validation.Preconditions;

public class AutoCompleteRepository implements AutoCompleteContract.Repository {

    private ApiServerCalls apiServerCalls;
    private UserManagerInterface userManagerInterface;

    /**
     * Holds only the latest request; starting a new one overwrites this field without cancelling
     * the previous request, whose callback can still arrive.
     */
    private Call<RadarResponse> callNeighborhoods;

    /**
     * The last successful body. It stays null until a request succeeds, can be null if a 2xx
     * response had no body, and is not cleared on error.
     */
    private RadarResponse radar;


    public AutoCompleteRepository(@NonNull ApiServerCalls apiServerCalls, @NonNull UserManagerInterface userManagerInterface) {
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
        this.userManagerInterface = Preconditions.checkNotNull(userManagerInterface);
    }

    @Override
    public void getNeighborhoods(String cityID, String longitude, String latitude, final Interfaces.OnReceived<RadarResponse> onReceived) {
        callNeighborhoods = apiServerCalls.getNeighborhoods(cityID, longitude, latitude);
        callNeighborhoods.enqueue(new HandleTokenChangedErrorCallback<RadarResponse>(apiServerCalls, userManagerInterface) {
            @Override
            public void onSuccessfulResponse(Call<RadarResponse> call, Response<RadarResponse> response) {
                // A non-2xx status is reported as an error with the flag false, while a 2xx
                // response with an empty body still goes to onSuccess with null.
                if (response.isSuccessful()) {
                    radar = response.body();
                    onReceived.onSuccess(radar);
                } else {
                    onReceived.onError(false, "");
                }
            }

            @Override
            public void onFailureResponse(Call<RadarResponse> call, Throwable t) {
                // A call that cancelCall stopped is no failure to report.
                if (!call.isCanceled()) {
                    onReceived.onError(false, "");
                }
            }

            @Override
            public void onFailureAuthentication(Call<RadarResponse> call, Response<RadarResponse> response) {
                // true marks an authentication failure, which lets the receiver tell it apart from
                // the other errors, where the flag is false.
                onReceived.onError(true, "");
            }
        });
    }

    @Override
    public void getNeighborhoodDetails(String cityID, String locationID, String locationTypeID, String longitude, String latitude, final Interfaces.OnReceived<RadarResponse> onReceived) {
        // Reuses callNeighborhoods, so a details request replaces a pending list request as the
        // one cancelCall will stop.
        callNeighborhoods = apiServerCalls.getNeighborhoodDetails(cityID, locationID, locationTypeID, longitude, latitude);
        callNeighborhoods.enqueue(new HandleTokenChangedErrorCallback<RadarResponse>(apiServerCalls, userManagerInterface) {
            @Override
            public void onSuccessfulResponse(Call<RadarResponse> call, Response<RadarResponse> response) {
                if (response.isSuccessful()) {
                    // Overwrites radar, so getRadarResponse returns the result of whichever
                    // request succeeded last.
                    radar = response.body();
                    onReceived.onSuccess(radar);
                } else {
                    onReceived.onError(false, "");
                }
            }

            @Override
            public void onFailureResponse(Call<RadarResponse> call, Throwable t) {
                // A call that cancelCall stopped is no failure to report.
                if (!call.isCanceled()) {
                    onReceived.onError(false, "");
                }
            }

            @Override
            public void onFailureAuthentication(Call<RadarResponse> call, Response<RadarResponse> response) {
                onReceived.onError(true, "");
            }
        });
    }

    @Override
    public void cancelCall(RadarLocationCancelCallback radarLocationCancelCallback) {
        if (callNeighborhoods != null)
            callNeighborhoods.cancel();
        // Runs after the cancel and also when no request was ever started, so the caller is
        // notified either way.
        radarLocationCancelCallback.cancelCall();
    }

    @Override
    public RadarResponse getRadarResponse() {
        return radar;
    }
}
