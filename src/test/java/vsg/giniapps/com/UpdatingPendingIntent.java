package vsg.giniapps.com;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * The host's pending intents as Android keeps them (registered in robolectric.properties): with
 * FLAG_UPDATE_CURRENT a still-live pending intent gets the new intent's extras in place of its own.
 * Robolectric's shadow adds them to the old ones instead, so an extra that the new intent lacks stays.
 */
@Implements(PendingIntent.class)
public class UpdatingPendingIntent extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        PendingIntent pendingIntent = ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
        if (pendingIntent != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
            Shadows.shadowOf(pendingIntent).getSavedIntent().replaceExtras(intent);
        }
        return pendingIntent;
    }
}
