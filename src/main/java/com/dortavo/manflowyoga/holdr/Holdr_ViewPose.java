/*
 * Gathers the views of the portrait pose screen into public fields, resolved once in the
 * constructor so screen code reads them directly. The fields cover a sliding-up panel, a slider
 * frame, the pose pager with its circle indicator, cards for the pose name and side, a duration
 * row, an info icon and a scrollable instructions text. Each lookup casts to the declared widget
 * type, so renaming an id or changing a widget class in the XML must be matched here, or the field
 * comes back null or the cast throws ClassCastException.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.widget.PoseViewPager;
import com.mikepenz.iconics.view.IconicsImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import me.relex.circleindicator.CircleIndicator;
import me.tatarka.holdr.Holdr;

public class Holdr_ViewPose extends Holdr {
    public static final int LAYOUT = R.layout.view_pose;

    public SlidingUpPanelLayout slidingUpPanel;
    public RelativeLayout sliderframe;
    public PoseViewPager autoPager;
    public CircleIndicator indicator;
    public CardView poseNameCard;
    public TextView poseNameLabel;
    public CardView sideCard;
    public TextView sideLabel;
    public LinearLayout durationLayout;
    public TextView durationText;
    public IconicsImageView infoIcon;
    public ScrollView instructionsScrollView;
    public TextView instructionsText;

    public Holdr_ViewPose(View view) {
        super(view);
        slidingUpPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_up_panel);
        sliderframe = (RelativeLayout) view.findViewById(R.id.sliderframe);
        // The cast needs the XML to declare the app's own PoseViewPager at auto_pager, not a plain
        // ViewPager.
        autoPager = (PoseViewPager) view.findViewById(R.id.auto_pager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        poseNameCard = (CardView) view.findViewById(R.id.pose_name_card);
        poseNameLabel = (TextView) view.findViewById(R.id.pose_name_label);
        sideCard = (CardView) view.findViewById(R.id.side_card);
        sideLabel = (TextView) view.findViewById(R.id.side_label);
        durationLayout = (LinearLayout) view.findViewById(R.id.duration_layout);
        durationText = (TextView) view.findViewById(R.id.duration_text);
        infoIcon = (IconicsImageView) view.findViewById(R.id.info_icon);
        instructionsScrollView = (ScrollView) view.findViewById(R.id.instructions_scroll_view);
        instructionsText = (TextView) view.findViewById(R.id.instructions_text);
    }
}
