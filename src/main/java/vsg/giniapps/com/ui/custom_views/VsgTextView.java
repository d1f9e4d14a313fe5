/*
 * Text view styled as a centered, red error line in Montserrat, with helpers to hide or show it.
 */
package vsg.giniapps.com.ui.custom_views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import vsg.giniapps.com.R;
import vsg.giniapps.com.utils.view.VsgViewUtil;

public class VsgTextView extends AppCompatTextView {
    public VsgTextView(Context context) {
        super(context);
        init(context);
    }

    public VsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VsgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTypeface(ResourcesCompat.getFont(context,R.font.montserrat_regular));
        // getDimension returns pixels. Dividing them by VsgViewUtil.densityScreen before applying
        // them as sp means that with a value of 3, a 42-pixel dimension becomes 14sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.vsgTextViewSize) / VsgViewUtil.densityScreen);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(getContext(),R.color.red_error));
    }

    public void hideVisibility(){
        // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
        setVisibility(GONE);
    }

    public void showVisibility(){
        setVisibility(VISIBLE);
    }
}
