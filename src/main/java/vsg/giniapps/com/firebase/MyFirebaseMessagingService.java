/*
 * Turns incoming push messages into system notifications that open the splash screen, optionally
 * carrying a deep link. onMessageReceived reads the "deepLink" data entry and the notification
 * body, defaulting each to an empty string, and passes both to sendNotification. That method
 * builds the launch intent and its pending intent, then the notification, and creates the channel
 * on Android O and later before posting. New tokens are only logged.
 */
package vsg.giniapps.com.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingServ";
    /**
     * The same key both reads the push payload's data and names the intent extra, so the splash
     * screen finds the link under this name.
     */
    public static final String KEY_SHOW_ID = "deepLink";


    @Override
    public void onNewToken(String s) {
        Log.i(TAG, "Refreshed token: " + s);
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {


        Map<String, String> map = message.getData();
        // An empty string, not null, means no link; sendNotification's length check treats it as
        // absent.
        String deepLink = "";
        if (map.containsKey(KEY_SHOW_ID)) {
            deepLink = map.get(KEY_SHOW_ID);
        }
        // A data-only message has no notification part, so the body falls back to empty text.
        String body = "";
        if (message.getNotification() != null) {
            body = message.getNotification().getBody();
        }
        sendNotification(body, deepLink);

    }


    private void sendNotification(String messageBody, String deepLinkUri) {

        Intent intent;
        if (deepLinkUri != null && deepLinkUri.length() > 0) {

            intent = new Intent(this, SplashActivity.class);
            intent.putExtra(KEY_SHOW_ID, deepLinkUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent = new Intent(this, SplashActivity.class);

        // The extra is attached only for a non-empty link, so the splash screen can tell a plain
        // launch from a linked one by whether the extra exists.
        if (deepLinkUri != null && deepLinkUri.length() > 0) {
            intent.putExtra(KEY_SHOW_ID, deepLinkUri);
        }

        // If a splash activity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so tapping the notification
        // fires it a single time; FLAG_UPDATE_CURRENT gives a still-live one this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // This id must match the channel created below on Android O and later, or the notification
        // is not shown there.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.shield_vsg)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists does not duplicate it, so this runs on
            // every message.
            NotificationChannel channel = new NotificationChannel(channelId,
                                                                  "Channel human readable title", 
                                                                  NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new message replace the notification currently shown instead
        // of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
