// Stand-in for com.dradevan.timdicator.Timdicator: the Timdicator library is not served here.
// Written from its callers: IntroFragment finds it in fragment_intro, TimdicatorBinder and
// TimdicatorViewPagerBinder set the number of circles and the chosen one; the attributes are the
// ones listed in com.dradevan.timdicator.R.styleable.Timdicator.
package com.dradevan.timdicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator: a row of circles with the chosen one in its own colour.
 */
public class Timdicator extends View {

    private static final int DEFAULT_RADIUS_DP = 4;
    private static final int DEFAULT_DISTANCE_DP = 8;
    private static final int DEFAULT_CIRCLE_COLOR = Color.LTGRAY;
    private static final int DEFAULT_CHOSEN_CIRCLE_COLOR = Color.DKGRAY;

    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint chosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfCircles;
    private int chosenCircle;
    private float circleRadius;
    /** Gap between the edges of two neighbouring circles. */
    private float distanceBetweenCircles;

    public Timdicator(Context context) {
        this(context, null);
    }

    public Timdicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Timdicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Timdicator, defStyleAttr, 0);
        try {
            numberOfCircles = Math.max(0, a.getInt(R.styleable.Timdicator_number_of_circles, 0));
            circleRadius = a.getDimension(R.styleable.Timdicator_circle_radius,
                    DEFAULT_RADIUS_DP * density);
            distanceBetweenCircles = a.getDimension(R.styleable.Timdicator_distance_between_circles,
                    DEFAULT_DISTANCE_DP * density);
            defaultPaint.setColor(a.getColor(R.styleable.Timdicator_default_circle_color,
                    DEFAULT_CIRCLE_COLOR));
            chosenPaint.setColor(a.getColor(R.styleable.Timdicator_chosen_circle_color,
                    DEFAULT_CHOSEN_CIRCLE_COLOR));
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets how many circles are drawn. The chosen circle is kept inside the new range.
     */
    public void setNumberOfCircles(int numberOfCircles) {
        this.numberOfCircles = Math.max(0, numberOfCircles);
        chosenCircle = Math.max(0, Math.min(chosenCircle, this.numberOfCircles - 1));
        requestLayout();
        invalidate();
    }

    /**
     * Highlights the circle at the given zero-based position; out-of-range positions are ignored.
     */
    public void setChosenCircle(int chosenCircle) {
        if (chosenCircle < 0 || chosenCircle >= numberOfCircles) {
            return;
        }
        this.chosenCircle = chosenCircle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = numberOfCircles == 0 ? 0
                : Math.round(numberOfCircles * 2 * circleRadius
                + (numberOfCircles - 1) * distanceBetweenCircles);
        int contentHeight = Math.round(2 * circleRadius);
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numberOfCircles == 0) {
            return;
        }
        float rowWidth = numberOfCircles * 2 * circleRadius
                + (numberOfCircles - 1) * distanceBetweenCircles;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (innerWidth - rowWidth) / 2 + circleRadius;
        float y = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < numberOfCircles; i++) {
            canvas.drawCircle(x, y, circleRadius, i == chosenCircle ? chosenPaint : defaultPaint);
            x += 2 * circleRadius + distanceBetweenCircles;
        }
    }
}
