package com.dradevan.timdicator;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

/**
 * A class to bind a Timdicator with some data source
 */
public class TimdicatorBinder {

    /**
     * Attaches and initializes the ViewPager with Timdicator
     *
     * @param timdicator - The Timdicator to bind
     * @param viewPager - The ViewPager to bind
     *
     * @return the TimdicatorViewPagerBinder that binds them
     */
    public static TimdicatorViewPagerBinder attachViewPager(
            @NonNull Timdicator timdicator,
            @NonNull ViewPager viewPager) {
        // A new binder is made on every call; the returned instance is the only reference to it,
        // so keep it if the binding must be reached later.
        TimdicatorViewPagerBinder timdicatorViewPagerBinder = new TimdicatorViewPagerBinder();
        timdicatorViewPagerBinder.attach(timdicator, viewPager);
        return timdicatorViewPagerBinder;
    }

    /**
     * Attaches and initializes the ViewPager with Timdicator dynamically
     *
     * @param timdicator - The Timdicator to bind
     * @param viewPager - The ViewPager to bind
     *
     * @return the TimdicatorViewPagerBinder that binds them
     */
    public static TimdicatorViewPagerBinder attachViewPagerDynamically(
            @NonNull Timdicator timdicator,
            @NonNull ViewPager viewPager) {
        // Same as attachViewPager, except the binder is set up through attachDynamically instead
        // of attach.
        TimdicatorViewPagerBinder timdicatorViewPagerBinder = new TimdicatorViewPagerBinder();
        timdicatorViewPagerBinder.attachDynamically(timdicator, viewPager);
        return timdicatorViewPagerBinder;
    }
}
