/*
 * Shows one yoga pose: its name, an auto-scrolling image pager with a page indicator, its duration
 * and a formatted description. init inflates view_pose into this frame and keeps the child views
 * in a Holdr_ViewPose holder. setPose loads a Pose by id from Realm, and setPoseWithSubtitle takes
 * one already loaded together with a routine-specific duration and subtitle. Both fill the views
 * through setupActualDetails. In edit mode nothing is inflated and the holder stays null, so the
 * setters need a real runtime inflation first.
 */
package com.dortavo.manflowyoga.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.binaryfork.spanny.Spanny;
import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.core.models.PoseWithSubtitle;
import com.dortavo.manflowyoga.holdr.Holdr_ViewPose;

import io.realm.Realm;

public class PoseView extends FrameLayout {

    /**
     * Null in edit mode; every use except onSizeChanged depends on init having inflated the
     * layout.
     */
    private Holdr_ViewPose holdr;

    public PoseView(Context context) {
        super(context);
        init();
    }

    public PoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PoseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PoseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.view_pose, this);
            holdr = new Holdr_ViewPose(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The panel's parallax offset is a third of the pager's measured height, e.g. 600px gives
        // 200px.
        if (!isInEditMode() && holdr.slidingUpPanel != null) {
            int parallaxOffset = holdr.autoPager.getMeasuredHeight() / 3;
            holdr.slidingUpPanel.setParalaxOffset(parallaxOffset);
        }
    }

    public void setPose(long poseId, boolean clickToShowDetails) {
        // A Pose with this id must exist, because the query result is read without a null check.
        Realm realm = Realm.getDefaultInstance();
        Pose pose = realm.where(Pose.class).equalTo("id", poseId).findFirst();
        setupActualDetails(pose, pose.getDuration(), clickToShowDetails);
        // The instance is closed only after setup, because Realm-managed objects cannot be read
        // once their instance is closed.
        realm.close();
    }

    public void setPoseWithSubtitle(PoseWithSubtitle poseWithSubtitle, boolean clickToShowDetails) {
        setupActualDetails(poseWithSubtitle.getPose(), poseWithSubtitle.getDurationForThisRoutine(), clickToShowDetails);
        // A null or empty subtitle hides the side card and clears its label.
        holdr.sideCard.setVisibility(TextUtils.isEmpty(poseWithSubtitle.getSubtitle()) ? View.GONE : View.VISIBLE);
        holdr.sideLabel.setText(TextUtils.isEmpty(poseWithSubtitle.getSubtitle()) ? "" : poseWithSubtitle.getSubtitle());
    }

    private void setupActualDetails(final Pose pose, int duration, boolean clickToShowDetails) {
        holdr.poseNameLabel.setText(pose.getName());
        holdr.autoPager.setPose(pose, clickToShowDetails);
        holdr.indicator.setViewPager(holdr.autoPager);
        holdr.durationText.setText("DURATION: " + duration + " seconds");

        String description = pose.getDescription();

        String practicalBenefitsString = getContext().getString(R.string.practical_benefits);
        // String.replace is literal and hits every occurrence, so each heading gets a blank line
        // before it.
        description = description.replace(practicalBenefitsString, "\n\n" + practicalBenefitsString);

        String targetAreaString = getContext().getString(R.string.target_area);
        description = description.replace(targetAreaString, "\n\n" + targetAreaString);

        String techniqueString = getContext().getString(R.string.technique);
        description = description.replace(techniqueString, "\n\n" + techniqueString);

        String tipsString = getContext().getString(R.string.tips);
        description = description.replace(tipsString, "\n\n" + tipsString);

        // Numbered steps "1. " through "20. " each start a new paragraph. A number is matched only
        // where no digit comes before it, so "1. " does not split "11. ".
        for (int i = 1; i <= 20; i++) {
            String step = String.valueOf(i) + ". ";
            // For example "Stand tall. 2. Bend" becomes "Stand tall. \n\n2. Bend"; i is only
            // digits, so it needs no regex escaping.
            description = description.replaceAll("(?<!\\d)" + i + "\\. ", "\n\n" + step);
        }

        // Each heading gets two spans, red and bold; every callback returns a new object because
        // an Android span instance can mark only one range of text.
        Spanny spanny = new Spanny(description);

        spanny.findAndSpan(targetAreaString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.manflowyoga_red));
            }
        });

        spanny.findAndSpan(targetAreaString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new StyleSpan(Typeface.BOLD);
            }
        });

        spanny.findAndSpan(practicalBenefitsString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.manflowyoga_red));
            }
        });

        spanny.findAndSpan(practicalBenefitsString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new StyleSpan(Typeface.BOLD);
            }
        });

        spanny.findAndSpan(techniqueString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.manflowyoga_red));
            }
        });

        spanny.findAndSpan(techniqueString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new StyleSpan(Typeface.BOLD);
            }
        });

        spanny.findAndSpan(tipsString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.manflowyoga_red));
            }
        });

        spanny.findAndSpan(tipsString, new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new StyleSpan(Typeface.BOLD);
            }
        });

        holdr.instructionsText.setText(spanny);

    }

    /**
     * These accessors give callers the pager and the info icon without reaching into the holder.
     */
    public PoseViewPager getPager() {
        return holdr.autoPager;
    }

    public View getInfoButton() {
        return holdr.infoIcon;
    }

}
