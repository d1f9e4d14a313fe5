// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: Google Play services and
// the push service are absent here, so nothing delivers messages by itself. Written from
// MyFirebaseMessagingService, which extends it as an android.app.Service and overrides
// onMessageReceived and onNewToken (calling super.onNewToken). The host or a test delivers a
// message by calling onMessageReceived with a RemoteMessage it built.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base service for receiving push messages.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each message delivered to the app. Does nothing here; subclasses handle it.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when the install gets a new token. Does nothing here; subclasses handle it.
     */
    public void onNewToken(String token) {
    }

    /**
     * The service is started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
