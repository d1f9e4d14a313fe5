/*
 * Holds the device's longitude, latitude and token for a profile request; unlike the other request
 * types it has no Gson annotations and exposes its values only through getters.
 */
package vsg.giniapps.com.data.network.entities.request_object.user_profile;

public class UserProfileRequest {
    private double longitude;
    private double latitude;
    /**
     * This is fixed at 2 with no setter or constructor parameter, so every instance reports 2.
     */
    private int deviceTypeID = 2;
    private String deviceTokenID;

    public UserProfileRequest(double longitude, double latitude, String deviceTokenID) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.deviceTokenID = deviceTokenID;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    public String getDeviceTokenID() {
        return deviceTokenID;
    }
}
