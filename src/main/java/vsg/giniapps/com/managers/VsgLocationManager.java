/*
 * Obtains one high-accuracy location fix from the fused location provider and then stops
 * listening. startLocation registers a callback that copies the first result into a
 * VsgUserLocation, saves it in the user manager, hands it to the caller's callback, and then
 * unregisters itself. removeLocationUpdate can also cancel earlier; it does nothing if
 * startLocation was never called. The stored callback field is the state these two methods share.
 */
package vsg.giniapps.com.managers;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.ui.screens.VsgUserLocation;
import vsg.giniapps.com.utils.validation.Preconditions;

public class VsgLocationManager {

    private FusedLocationProviderClient fusedLocationProviderClient;
    private UserManagerInterface userManager;
    /**
     * Kept so removeLocationUpdate can unregister the same instance; a second startLocation
     * overwrites it, leaving only the newest callback removable.
     */
    private LocationCallback fusedLocationCallback;

    public VsgLocationManager(@NonNull FusedLocationProviderClient fusedLocationProviderClient, UserManagerInterface userManager) {
        Preconditions.checkNotNull(fusedLocationProviderClient);
        this.userManager = userManager;
        this.fusedLocationProviderClient = fusedLocationProviderClient;
    }

    /**
     * No permission check is made here, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    public void startLocation(VsgLocationManagerCallback vsgLocationManagerCallback) {
        LocationRequest request = new LocationRequest();
        locationRequestSettings(request);
        VsgUserLocation vsgUserLocation = new VsgUserLocation();
        fusedLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // Only the first location in the delivered batch is used.
                Location location = result.getLocations().get(0);
                vsgUserLocation.setLatitude(location.getLatitude());
                vsgUserLocation.setLongitude(location.getLongitude());
                userManager.setVsgUserLocation(vsgUserLocation);
                vsgLocationManagerCallback.onUserLocationUpdate(vsgUserLocation);
                // Unregistering after the first result makes this a one-shot request despite the
                // repeating interval.
                removeLocationUpdate();
            }
        };
        // Results are delivered on the looper of the thread that calls startLocation.
        fusedLocationProviderClient.requestLocationUpdates(request, fusedLocationCallback, Looper.myLooper());

    }

    public void removeLocationUpdate() {
        if(fusedLocationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(fusedLocationCallback);
        }
    }


    private void locationRequestSettings(LocationRequest request) {
        // Asks for updates every 1000 ms and accepts them as often as every 500 ms.
        request.setInterval(1000);
        request.setFastestInterval(500);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public interface VsgLocationManagerCallback {
        void onUserLocationUpdate(VsgUserLocation vsgUserLocation);
    }
}
