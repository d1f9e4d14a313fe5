// Stand-in for com.google.firebase.iid.InstanceIdResult: Google Play services and the push
// service are absent here. Written from DeviceIdTokenRepository, which reads getToken() from the
// result of FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

/**
 * The outcome of {@link FirebaseInstanceId#getInstanceId()}.
 */
public interface InstanceIdResult {

    /**
     * @return the token that identifies this install of the app
     */
    String getToken();
}
