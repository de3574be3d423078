/*
 * Draws a circular outline button that grows while pressed, sends out a fading ring when released
 * and, in progress mode, shows an arc for a fraction of a full turn. initValues reads the
 * isProgressBar attribute and builds three stroke paints, and onSizeChanged derives the radius and
 * centre from the width. onDraw paints from four fields: buttonScale, rippleScale, rippleAlpha and
 * currentProgress. Touch handling and setProgress change those fields through ObjectAnimators that
 * find their setters by property name. The expanding and contracting flags stop a repeated event
 * from restarting an animation that is still running.
 */
package com.dortavo.manflowyoga.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.util.ArcUtils;

public class ExpandingCircleButton extends ImageButton {

    /**
     * Centre point built from the width on both axes; only the progress arc uses it.
     */
    private PointF circleCenter;

    private Paint buttonPaint;
    private Paint rippleButtonPaint;
    private Paint progressPaint;

    /**
     * Half the width; height is never read, so in a view taller than it is wide the circle sits in
     * the top square.
     */
    private int radius;

    /**
     * Multiplier on radius: 1 at rest and 1.2 at full press, which draws the outline past the
     * view's edges.
     */
    private float buttonScale = 1;
    /**
     * Zero means no ripple ring is drawn; the release animation raises it to 1.7 and its end
     * listener puts it back to 0.
     */
    private float rippleScale = 0;
    private int rippleAlpha;

    private ObjectAnimator buttonScaleAnimator;
    private ObjectAnimator rippleScaleAnimator;
    private ObjectAnimator rippleAlphaAnimator;

    /**
     * True while the press-in animation runs, so repeated ACTION_DOWN events are ignored.
     */
    private boolean expanding;
    private boolean contracting;

    /**
     * Reused by every onDraw so no Rect is allocated per frame.
     */
    private final Rect clipBoundsRect = new Rect();

    private boolean isProgressBar;

    /**
     * Fraction of a full circle shown by the arc; the default of 1 draws a closed ring.
     */
    private float currentProgress = 1f;

    public ExpandingCircleButton(Context context) {
        super(context);
        initValues(null);
    }

    public ExpandingCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValues(attrs);
    }

    public ExpandingCircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValues(attrs);
    }

    @TargetApi(21)
    public ExpandingCircleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initValues(attrs);
    }

    /**
     * Progress mode uses a 1dp outline instead of 3dp, so the 6dp arc stands out.
     */
    private void initValues(AttributeSet attrs) {
        // The one-argument constructor passes null attrs, and both style arguments are 0, so the
        // flag can only come from attributes set on this view and otherwise stays false.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandingCircleButton, 0, 0);

        try {
            isProgressBar = a.getBoolean(R.styleable.ExpandingCircleButton_isProgressBar, false);
        } finally {
            a.recycle();
        }

        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setColor(getResources().getColor(R.color.manflowyoga_red));
        // The outline is 1dp in progress mode and 3dp otherwise.
        buttonPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isProgressBar ? 1 : 3,
                getResources().getDisplayMetrics()));

        rippleButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleButtonPaint.setStyle(Paint.Style.STROKE);
        rippleButtonPaint.setColor(getResources().getColor(R.color.manflowyoga_red));
        rippleButtonPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));

        // Clearing the background leaves only the drawn circles visible; setBackground needs API
        // 16, so older devices use the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(R.color.manflowyoga_red));
        progressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a width of 100px the radius is 50, so at a scale of 1.2 the outline reaches 60px
        // from the centre, outside the view.
        radius = (int) (w * 0.5f);

        // Integer division, so a 101px width puts the centre at 50.
        circleCenter = new PointF(getWidth() / 2, getWidth() / 2);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        canvas.getClipBounds(clipBoundsRect);
        // Growing the clip by 1000px on every side and replacing the current clip keeps the
        // enlarged outline and the 1.7x ripple from being cut off at the view bounds.
        clipBoundsRect.inset(-1000, -1000);
        canvas.clipRect(clipBoundsRect, Region.Op.REPLACE);

        // Alpha is applied on every frame because the alpha animator's setter only stores the
        // value.
        rippleButtonPaint.setAlpha(rippleAlpha);

        canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius * buttonScale, buttonPaint);
        if (rippleScale > 0) {
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius * rippleScale, rippleButtonPaint);
        }

        if (isProgressBar) {
            // A progress of 0.25 gives 90 degrees; the start angle of -90 is passed alongside it.
            float progressInDegrees = 360 * currentProgress;
            ArcUtils.drawArc(canvas, circleCenter,
                    radius * buttonScale, -90, progressInDegrees,
                    progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The new animator starts from the current scale, so a press during contraction grows from
        // where it is instead of jumping to 1.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !expanding) {
            expanding = true;
            if (buttonScaleAnimator != null) buttonScaleAnimator.cancel();

            buttonScaleAnimator = ObjectAnimator.ofFloat(this, "buttonScale", buttonScale, 1.2f);
            buttonScaleAnimator.setDuration(200);
            buttonScaleAnimator.setInterpolator(new LinearInterpolator());

            buttonScaleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Android also calls onAnimationEnd after cancel(), so when contractButton
                    // cancels this animator the flag is cleared too.
                    expanding = false;
                }
            });
            buttonScaleAnimator.start();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !contracting) {
            contractButton();
            showPostPressRipple();
        }
        // The superclass result is returned so normal click handling still works.
        return super.onTouchEvent(event);
    }

    private void showPostPressRipple() {
        // Both ripple animators are always assigned together, so the alpha animator exists
        // whenever the scale one does.
        if (rippleScaleAnimator != null) {
            rippleScaleAnimator.cancel();
            rippleAlphaAnimator.cancel();
        }

        // The ring starts at the current button scale, so a release at 1.2 grows the ring from 1.2
        // to 1.7 over 500 ms.
        rippleScaleAnimator = ObjectAnimator.ofFloat(this, "rippleScale", buttonScale, 1.7f);
        rippleScaleAnimator.setDuration(500);
        rippleScaleAnimator.setInterpolator(new LinearInterpolator());

        rippleScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rippleScale = 0;
            }
        });
        rippleScaleAnimator.start();

        // Alpha falls from 255 to 0 over the same 500 ms, so the ring fades out as it grows.
        rippleAlphaAnimator = ObjectAnimator.ofInt(this, "rippleAlpha", 255, 0);
        rippleAlphaAnimator.setDuration(500);
        rippleAlphaAnimator.setInterpolator(new LinearInterpolator());
        rippleAlphaAnimator.start();
    }

    private void contractButton() {
        // Cancelling the press animator below fires its end listener, which clears expanding, so a
        // new press can start straight after release.
        contracting = true;
        if (buttonScaleAnimator != null) buttonScaleAnimator.cancel();

        buttonScaleAnimator = ObjectAnimator.ofFloat(this, "buttonScale", buttonScale, 1f);
        buttonScaleAnimator.setDuration(200);
        buttonScaleAnimator.setInterpolator(new LinearInterpolator());

        buttonScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contracting = false;
            }
        });
        buttonScaleAnimator.start();
    }

    /**
     * ObjectAnimator calls these setters by reflection from the property names, so they must keep
     * their names and stay public.
     */
    @SuppressWarnings("unused")
    public void setButtonScale(float buttonScale) {
        this.buttonScale = buttonScale;
        invalidate();
    }

    @SuppressWarnings("unused")
    public void setRippleScale(float rippleScale) {
        this.rippleScale = rippleScale;
        invalidate();
    }

    @SuppressWarnings("unused")
    public void setRippleAlpha(int alpha) {
        // No invalidate here; redraws come from the rippleScale setter, whose animator runs
        // alongside this one.
        rippleAlpha = alpha;
    }

    @SuppressWarnings("SameParameterValue")
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        // The arc moves from the current value to the target over 200 ms through
        // setCurrentProgress.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "currentProgress", currentProgress, progress);
        progressAnimator.setDuration(200);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
        invalidate();
    }

    @SuppressWarnings("unused")
    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }
}
