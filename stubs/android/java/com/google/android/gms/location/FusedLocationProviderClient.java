// Stand-in for com.google.android.gms.location.FusedLocationProviderClient: Google Play services
// location is absent here. Written from VsgLocationManager, which calls
// requestLocationUpdates(request, callback, looper) and removeLocationUpdates(callback). The work
// is handed to android.location.LocationManager: each fix its providers report reaches the
// callback as a LocationResult, on the given looper.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers location updates from the platform's location providers.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, CallbackListener> listeners = new HashMap<>();

    FusedLocationProviderClient(@NonNull Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts sending fixes to the callback, replacing an earlier request made with the same
     * callback. A high-accuracy request listens to the GPS and network providers, any other to the
     * network provider. Fixes that come sooner than the request's fastest interval after the last
     * delivered one are dropped.
     *
     * @param looper the looper the callback runs on; null means the calling thread's
     * @throws SecurityException without location permission
     */
    @SuppressLint("MissingPermission")
    public synchronized Task<Void> requestLocationUpdates(@NonNull LocationRequest request,
                                                          @NonNull LocationCallback callback,
                                                          @Nullable Looper looper) {
        removeLocationUpdates(callback);
        Looper deliveryLooper = looper != null ? looper : Looper.myLooper();
        if (deliveryLooper == null) {
            throw new IllegalStateException("Calling thread has no looper and none was given");
        }
        CallbackListener listener = new CallbackListener(callback, request.getFastestInterval());
        for (String provider : providersFor(request)) {
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                    deliveryLooper);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    /**
     * Stops the updates sent to the callback. Does nothing for a callback with no request.
     */
    public synchronized Task<Void> removeLocationUpdates(@NonNull LocationCallback callback) {
        CallbackListener listener = listeners.remove(callback);
        if (listener != null) {
            listener.stopped = true;
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private List<String> providersFor(LocationRequest request) {
        List<String> wanted = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new ArrayList<>(Arrays.asList(LocationManager.GPS_PROVIDER,
                                               LocationManager.NETWORK_PROVIDER))
                : new ArrayList<>(Collections.singletonList(LocationManager.NETWORK_PROVIDER));
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }

    /**
     * Passes the platform's fixes on to a LocationCallback.
     */
    private static class CallbackListener implements LocationListener {

        private final LocationCallback callback;
        private final long fastestIntervalMillis;
        private long lastDeliveredAt = -1;
        /** Set on removal, so a fix already queued for the looper is not delivered. */
        volatile boolean stopped;

        CallbackListener(LocationCallback callback, long fastestIntervalMillis) {
            this.callback = callback;
            this.fastestIntervalMillis = fastestIntervalMillis;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            if (lastDeliveredAt >= 0 && now - lastDeliveredAt < fastestIntervalMillis) {
                return;
            }
            lastDeliveredAt = now;
            callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
