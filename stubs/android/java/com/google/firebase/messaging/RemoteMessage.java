// Stand-in for com.google.firebase.messaging.RemoteMessage: Google Play services and the push
// service are absent here. Written from MyFirebaseMessagingService, which calls getData() and
// getNotification().getBody(). Messages are built with the public constructors, so a host or a
// test can deliver one by calling onMessageReceived on the service.
package com.google.firebase.messaging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message: a data payload and an optional notification part.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    @Nullable
    private final Notification notification;

    /**
     * @param data         the data payload; null means empty
     * @param notification the notification part, or null for a data-only message
     */
    public RemoteMessage(@Nullable Map<String, String> data, @Nullable Notification notification) {
        this.data = data == null
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    /**
     * @return the data payload, never null
     */
    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    /**
     * @return the notification part, or null for a data-only message
     */
    @Nullable
    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {

        @Nullable
        private final String body;

        public Notification(@Nullable String body) {
            this.body = body;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
