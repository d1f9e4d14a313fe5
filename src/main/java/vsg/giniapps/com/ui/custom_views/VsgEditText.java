/*
 * Edit text with one fixed style applied by every constructor: a 25-character limit, a custom
 * background, single-line input, gold text and a white hint.
 */
package vsg.giniapps.com.ui.custom_views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import vsg.giniapps.com.R;

public class VsgEditText extends AppCompatEditText {
    public VsgEditText(Context context) {
        super(context);
        init(context);
    }

    public VsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Replaces any filters given in XML, because this runs after the superclass constructor
        // has read the attributes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        setBackground(getResources().getDrawable(R.drawable.bg_custom_edit_text,null));
        setSingleLine();

        setCompoundDrawablePadding(80);
        // These are raw pixels: the 80-pixel left inset and the drawable padding do not scale with
        // screen density.
        setPadding(80,0,0,0);
        setTextColor(context.getResources().getColor(R.color.gold, null));
        setHintTextColor(context.getResources().getColor(R.color.white, null));
    }

}
