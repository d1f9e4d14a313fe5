// Stand-in for io.fabric.sdk.android.Fabric: the Fabric SDK is not served here. Written from
// VsgApplication's call Fabric.with(this, new Crashlytics()); it is a no-op that lets the
// application start: no kit is run and no crash report is sent.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Entry point the application starts its kits through.
 */
public class Fabric {

    private static final Fabric SINGLETON = new Fabric();

    private Fabric() {
    }

    /**
     * Accepts the application's kits; nothing is started.
     */
    public static Fabric with(Context context, Kit... kits) {
        return SINGLETON;
    }
}
