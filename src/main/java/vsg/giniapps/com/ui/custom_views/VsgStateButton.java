/*
 * Button that starts with a yellow background and 18sp text. disableClick and enableClick switch
 * it between a gray, disabled look and a yellow, enabled one.
 */
package vsg.giniapps.com.ui.custom_views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import vsg.giniapps.com.R;

public class VsgStateButton extends AppCompatButton {
    public VsgStateButton(Context context) {
        super(context);
        init(context);
    }

    public VsgStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VsgStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context){
        // Set in every constructor, this replaces any background given in XML.
        setBackground(ContextCompat.getDrawable(context, R.drawable.btn_rectangle_yellow));
        // Scaled pixels, so the size follows the user's font scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
    }

    public void disableClick(){
        // The background and enabled flag change together, so the gray look goes with a button
        // that ignores clicks.
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_rectangle_gray));
        setEnabled(false);
    }

    public void enableClick(){
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_rectangle_yellow));
        setEnabled(true);
    }

}
