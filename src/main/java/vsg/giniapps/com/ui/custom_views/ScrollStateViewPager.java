/*
 * View pager whose swiping can be switched off. After setDisableScroll, both touch interception
 * and touch handling return false, so swipes no longer move between pages. No method here turns
 * swiping back on.
 */
package vsg.giniapps.com.ui.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollStateViewPager extends ViewPager {

    private Boolean disableScroll = false;
    public ScrollStateViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollStateViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits the check: while disabled, the superclass never sees the event, so no
        // drag begins.
        return !disableScroll && super.onInterceptTouchEvent(event);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return !disableScroll && super.onTouchEvent(event);
    }

    public void setDisableScroll(){
        disableScroll=true;
    }
}
