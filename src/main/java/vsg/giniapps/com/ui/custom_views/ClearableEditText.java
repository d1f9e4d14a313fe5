/*
 * Edit text that shows a clear icon at its right edge while it holds text and reports a tap on
 * that icon to a registered listener. Every constructor runs init, which sizes the icon and sets
 * whether it starts shown. No text watcher is set here, so toggleClearButton is public to let
 * callers refresh the icon after the text changes.
 */
package vsg.giniapps.com.ui.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.recommendation.intro.OnClearTextListener;

public class ClearableEditText extends AppCompatEditText {
    private OnClearTextListener callback;

    final Drawable clearDrawable = getResources().getDrawable(R.drawable.clear_text, null);

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    void init() {
        // Bounds are required because setCompoundDrawables draws with the drawable's own bounds;
        // without them the icon would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        toggleClearButton();
        this.setOnTouchListener((v, event) -> {
            // Every touch resets the input type to plain text, whether or not it lands on the
            // icon.
            setInputType(InputType.TYPE_CLASS_TEXT);
            // only react to touches on the clear icon at the right edge
            if (getCompoundDrawables()[2] == null) return false;
            if (event.getAction() != MotionEvent.ACTION_UP) return false;
            // The hit test checks x only. With width 500, right padding 20 and a 48-pixel icon, a
            // release at x above 432 counts.
            if (event.getX() > getWidth() - getPaddingRight() -
                    clearDrawable.getIntrinsicWidth()) {
                // Hides the icon and notifies the listener without changing the text here;
                // returning true consumes the event.
                removeClearButton();
                if (callback != null) callback.onTextCleared();
                return true;
            }
            return false;
        });
    }

    public void toggleClearButton() {
        if (TextUtils.isEmpty(getText().toString())) removeClearButton();
        else addClearButton();
    }

    void addClearButton() {
        // Slot 2 holds the right drawable; the left, top and bottom slots are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearDrawable,
                getCompoundDrawables()[3]);
    }

    void removeClearButton() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                null,
                getCompoundDrawables()[3]);
    }

    public void setClearTextChangeListener(OnClearTextListener callback) {
        this.callback = callback;
    }
}
