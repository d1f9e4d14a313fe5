// Stand-in for com.dradevan.timdicator.TimdicatorViewPagerBinder: the Timdicator library is not
// served here. Written from TimdicatorBinder, which calls new TimdicatorViewPagerBinder() and then
// attach(timdicator, viewPager) or attachDynamically(timdicator, viewPager).
package com.dradevan.timdicator;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Keeps a Timdicator in step with a ViewPager.
 */
public class TimdicatorViewPagerBinder {

    /**
     * Gives the indicator one circle per page of the pager's current adapter, chooses the current
     * page, and follows page changes. The count is taken once; see attachDynamically.
     */
    public void attach(@NonNull Timdicator timdicator, @NonNull ViewPager viewPager) {
        showPages(timdicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                timdicator.setChosenCircle(position);
            }
        });
    }

    /**
     * Same as attach, and also updates the count when the adapter's data changes. Does nothing
     * more than attach if the pager has no adapter yet.
     */
    public void attachDynamically(@NonNull Timdicator timdicator, @NonNull ViewPager viewPager) {
        attach(timdicator, viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    showPages(timdicator, viewPager);
                }

                @Override
                public void onInvalidated() {
                    showPages(timdicator, viewPager);
                }
            });
        }
    }

    private static void showPages(Timdicator timdicator, ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        timdicator.setNumberOfCircles(adapter == null ? 0 : adapter.getCount());
        timdicator.setChosenCircle(viewPager.getCurrentItem());
    }
}
