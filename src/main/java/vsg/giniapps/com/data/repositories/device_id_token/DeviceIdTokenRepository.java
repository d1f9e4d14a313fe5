/*
 * Fetches the Firebase instance-ID token asynchronously and passes it to the caller's callback.
 */
package vsg.giniapps.com.data.repositories.device_id_token;

import com.google.firebase.iid.FirebaseInstanceId;

public class DeviceIdTokenRepository implements  DeviceIdTokenRepositoryInterface{

    private FirebaseInstanceId firebaseInstanceId;

    public DeviceIdTokenRepository(FirebaseInstanceId firebaseInstanceId) {
        this.firebaseInstanceId = firebaseInstanceId;
    }

    @Override
    public  void getDeviceTokenId(DeviceIdGetTokenCallback callback) {
        // Only a success listener is attached, so the callback runs only when the token is
        // obtained.
        firebaseInstanceId.getInstanceId().addOnSuccessListener(instanceIdResult -> {
               callback.onTokenReceived(instanceIdResult.getToken());
        });
    }
}
