/*
 * Abstraction for obtaining the device token asynchronously through a DeviceIdGetTokenCallback.
 */
package vsg.giniapps.com.data.repositories.device_id_token;

public interface  DeviceIdTokenRepositoryInterface {

    void getDeviceTokenId(DeviceIdGetTokenCallback callback);

}
