// Stand-in for the Fabric SDK's kit base type: the Fabric SDK is not served here. Written from
// VsgApplication's call Fabric.with(this, new Crashlytics()); a kit here carries no behaviour.
package io.fabric.sdk.android;

/**
 * A component handed to {@link Fabric#with}.
 */
public abstract class Kit {
}
