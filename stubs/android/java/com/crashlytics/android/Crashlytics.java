// Stand-in for com.crashlytics.android.Crashlytics: the Crashlytics SDK is not served here.
// Written from VsgApplication's call Fabric.with(this, new Crashlytics()); it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit; crash reporting is off in this build.
 */
public class Crashlytics extends Kit {
}
