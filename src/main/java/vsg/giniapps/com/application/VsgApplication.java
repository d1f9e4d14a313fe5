package vsg.giniapps.com.application;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import vsg.giniapps.com.utils.view.VsgViewUtil;

/**
 * This class is the VSGITA base application class.
 * Also it install the crashlytics (Fabric for debugging)
 */
public class VsgApplication extends Application {

    //region lifecycle

    @Override
    public void onCreate() {
        // The density is cached before Fabric starts, so it is already set when crash reporting
        // begins.
        super.onCreate();
        //save the device density.
        VsgViewUtil.setDensityScreen(getApplicationContext());
        //install the debugging crashlytics.
        initializeFabric();
    }

    private void initializeFabric() {
        // Passing the Application object ties Crashlytics to the process lifetime.
        Fabric.with(this, new Crashlytics());
    }

    //endregion
}
