/*
 * Callback that receives the device's Firebase instance-ID token string once it has been fetched.
 */
package vsg.giniapps.com.data.repositories.device_id_token;

public interface DeviceIdGetTokenCallback {
    void onTokenReceived(String token);
}
