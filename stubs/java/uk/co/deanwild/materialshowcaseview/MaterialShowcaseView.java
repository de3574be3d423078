// Replacement for the MaterialShowcaseView library, written from the app's calls: a full-screen
// overlay added to the activity's decor view. It covers the screen with the mask colour except a
// circle around the target, shows the content text beside the circle and a dismiss text that
// removes the overlay. With singleUse(id) it shows only until it has once been dismissed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String PREFS_KEY_PREFIX = "status_";

    private final LinearLayout contentBox;
    private final TextView contentTextView;
    private final TextView dismissTextView;
    private final Path hole = new Path();
    private View target;
    private int maskColour = ShowcaseConfig.DEFAULT_MASK_COLOUR;
    private boolean useAutoRadius = true;
    private int radius;
    private long delay;
    private String singleUseId;
    private Runnable onDismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setClickable(true);
        int padding = dp(24);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(padding, padding, padding, padding);
        contentTextView = new TextView(context);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        contentTextView.setTextColor(Color.WHITE);
        contentBox.addView(contentTextView);
        dismissTextView = new TextView(context);
        dismissTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissTextView.setTypeface(Typeface.DEFAULT_BOLD);
        dismissTextView.setTextColor(Color.WHITE);
        dismissTextView.setPadding(0, padding, 0, 0);
        dismissTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentBox.addView(dismissTextView);
        addView(contentBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    void setConfig(ShowcaseConfig config) {
        delay = config.delay;
        maskColour = config.maskColor;
        contentTextView.setTextColor(config.contentTextColor);
    }

    void setOnDismissedListener(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    static boolean hasFired(Context context, String id) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_KEY_PREFIX + id, false);
    }

    static void setFired(Context context, String id) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFS_KEY_PREFIX + id, true).apply();
    }

    /**
     * After the delay this stub adds the overlay at once with no fade-in, unlike the library's
     * view, which animates in by default.
     */
    boolean show(final Activity activity) {
        if (singleUseId != null && hasFired(activity, singleUseId)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }, delay);
        return true;
    }

    /**
     * This stub removes the overlay at once with no fade-out, unlike the library's view, which
     * animates out.
     */
    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (singleUseId != null) {
            setFired(getContext(), singleUseId);
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    /**
     * Puts the circle on the target's place and the content below the circle when the target is
     * in the upper half of the screen, above it otherwise.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        int centerX = targetLocation[0] - ownLocation[0] + target.getWidth() / 2;
        int centerY = targetLocation[1] - ownLocation[1] + target.getHeight() / 2;
        int circleRadius = useAutoRadius ? Math.max(target.getWidth(), target.getHeight()) / 2 + dp(10) : radius;
        hole.reset();
        hole.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);
        int contentTop = centerY < getHeight() / 2
                ? centerY + circleRadius
                : centerY - circleRadius - contentBox.getHeight();
        contentBox.offsetTopAndBottom(contentTop - contentBox.getTop());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(hole, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColour);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentTextView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            showcaseView.dismissTextView.setText(text);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskColour = maskColour;
            return this;
        }

        public Builder setContentTextColor(int textColour) {
            showcaseView.contentTextView.setTextColor(textColour);
            return this;
        }

        public Builder setRadius(int radius) {
            showcaseView.radius = radius;
            return this;
        }

        public Builder setUseAutoRadius(boolean useAutoRadius) {
            showcaseView.useAutoRadius = useAutoRadius;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
