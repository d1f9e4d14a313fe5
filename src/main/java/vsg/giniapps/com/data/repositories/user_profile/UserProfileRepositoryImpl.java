/*
 * Fetches the user's profile from the server and stores it in the user manager, reporting the
 * outcome through an OnResult callback. getUserProfile first asks the device-token repository for
 * a token asynchronously. Only inside that callback does it build the request from the token and
 * the optional location, then enqueue the profile call. HandleTokenChangedErrorCallback sends the
 * response to one of three hooks, each of which ends in exactly one onSuccess or onError call.
 */
package vsg.giniapps.com.data.repositories.user_profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback;
import vsg.giniapps.com.data.network.entities.request_object.user_profile.UserProfileRequest;
import vsg.giniapps.com.data.network.response.profile.ProfileResponse;
import vsg.giniapps.com.data.repositories.device_id_token.DeviceIdTokenRepositoryInterface;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.VsgUserLocation;
import vsg.giniapps.com.ui.screens.authentication.login.UserProfileRepository;
import vsg.giniapps.com.utils.validation.Preconditions;

public class UserProfileRepositoryImpl implements UserProfileRepository {



    /**
     * Receives the parsed profile on success, and is also handed to the token-changed callback
     * together with apiServerCalls.
     */
    final UserManagerInterface userManager;
    private final ApiServerCalls apiServerCalls;
    private final DeviceIdTokenRepositoryInterface deviceIdTokenRepositoryInterface;

    public UserProfileRepositoryImpl(@NonNull UserManagerInterface userManager, @NonNull ApiServerCalls apiServerCalls, @NonNull DeviceIdTokenRepositoryInterface deviceIdTokenRepositoryInterface) {
        this.userManager = Preconditions.checkNotNull(userManager);
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
        this.deviceIdTokenRepositoryInterface = Preconditions.checkNotNull(deviceIdTokenRepositoryInterface);
    }

    @Override
    public void getUserProfile(@Nullable VsgUserLocation vsgUserLocation, Interfaces.OnResult result) {

        // The profile call is made only after the token arrives, so the request always carries it;
        // until this callback runs, no network request exists.
        deviceIdTokenRepositoryInterface.getDeviceTokenId(token -> {

            UserProfileRequest userProfileRequest = generateUserProfileRequest(vsgUserLocation, token);
            // The request object just packages the four values; the API call takes them as
            // separate parameters.
            apiServerCalls.userProfile(
                    userProfileRequest.getLongitude(),
                    userProfileRequest.getLatitude(),
                    userProfileRequest.getDeviceTypeID(),
                    userProfileRequest.getDeviceTokenID()).enqueue(new HandleTokenChangedErrorCallback<ProfileResponse>(apiServerCalls, userManager) {

                @Override
                public void onSuccessfulResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    // This hook can still see a non-2xx response, hence the check. On success the
                    // body is stored as the current user before onSuccess, so listeners can read
                    // it from the user manager.
                    if (response.isSuccessful()) {
                        ProfileResponse profileResponse = response.body();
                        userManager.setUser(profileResponse);
                        result.onSuccess();
                    } else {
                        result.onError("notSuccessful");
                    }
                }

                @Override
                public void onFailureResponse(Call<ProfileResponse> call, Throwable t) {
                    // Gets a Throwable instead of a response; the cause is dropped and only the
                    // fixed tag reaches the caller.
                    result.onError("FailureResponse");
                }

                @Override
                public void onFailureAuthentication(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    // Each failure path reports its own fixed string, so the caller can tell the
                    // three cases apart.
                    result.onError("FailureAuthentication");
                }


            });

        });
    }

    /**
     * Without a location the coordinates default to zero, so the server always gets numbers: a
     * null location yields longitude 0, latitude 0 plus the token, while a present one passes its
     * longitude and latitude in that same order.
     */
    private UserProfileRequest generateUserProfileRequest(@Nullable VsgUserLocation vsgUserLocation, String token) {

        UserProfileRequest userProfileRequest;
        if (vsgUserLocation == null) {
            userProfileRequest = new UserProfileRequest(0, 0, token);
        } else {
            userProfileRequest = new UserProfileRequest(vsgUserLocation.getLongitude(), vsgUserLocation.getLatitude(), token);
        }
        return userProfileRequest;
    }
}
