package vsg.giniapps.com.utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import vsg.giniapps.com.R;

/**
 * View helpers shared by the screens: text formatting, expand/collapse animations, image
 * rotation and the risk zone label.
 */
public class VsgViewUtil {

    private static final int ANIMATION_DURATION = 300;

    /**
     * The device density (1 for mdpi, 3 for xxhdpi). Set once by the application in onCreate;
     * it stays 1 until then, so dividing by it is always safe.
     */
    public static float densityScreen = 1;

    public static void setDensityScreen(Context context) {
        densityScreen = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Bolds the text from its start up to endIndex (exclusive). An index below 0 or past the end
     * bolds the whole text, so a date without a space is bolded entirely.
     */
    public static SpannableString setWordToBold(String text, int endIndex) {
        if (text == null) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        int end = (endIndex < 0 || endIndex > text.length()) ? text.length() : endIndex;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Degrees to turn an image so it shows upright, read from its EXIF orientation tag. An image
     * without the tag gives 0.
     */
    public static float getDegreesRotation(ExifInterface exifInterface) {
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90f;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180f;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270f;
            default:
                return 0f;
        }
    }

    /**
     * Drops one trailing space, so "Paris " becomes "Paris". Other text is returned unchanged.
     */
    public static String deleteTheLastCharIfHasSpace(String text) {
        if (text != null && text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * Makes the view visible and grows it from no height to its wrap-content height.
     */
    public static void expand(final View view) {
        int parentWidth = ((View) view.getParent()).getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();

        // Height 0 would be skipped by layout, so the animation starts from 1 pixel.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its current height to nothing, then sets it GONE.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        view.startAnimation(animation);
    }

    /**
     * The label for a risk zone level, 1 (lowest) to 5 (highest), matching the risk1..risk5
     * icons. An unknown level gives an empty string.
     */
    public String getRiskZoneText(Context context, int riskZoneLevelId) {
        switch (riskZoneLevelId) {
            case 1:
                return context.getString(R.string.low_risk);
            case 2:
                return context.getString(R.string.moderate_risk);
            case 3:
                return context.getString(R.string.elevated_risk);
            case 4:
                return context.getString(R.string.high_risk);
            case 5:
                return context.getString(R.string.extreme_risk);
            default:
                return "";
        }
    }
}
