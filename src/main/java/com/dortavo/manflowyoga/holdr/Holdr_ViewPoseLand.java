/*
 * Binds the landscape pose screen's views by id in the same way as the portrait holder, but it has
 * no sliding-up panel, slider frame or info icon, so code shared between orientations cannot reach
 * those through this class. The ids it does use match the portrait ones, so the same resource ids
 * address the pager, indicator, name and side cards, duration row and instructions text in either
 * layout.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.widget.PoseViewPager;

import me.relex.circleindicator.CircleIndicator;
import me.tatarka.holdr.Holdr;

public class Holdr_ViewPoseLand extends Holdr {
    public static final int LAYOUT = R.layout.view_pose_land;

    public PoseViewPager autoPager;
    public CircleIndicator indicator;
    public CardView poseNameCard;
    public TextView poseNameLabel;
    public CardView sideCard;
    public TextView sideLabel;
    public LinearLayout durationLayout;
    public TextView durationText;
    public ScrollView instructionsScrollView;
    public TextView instructionsText;

    /**
     * Each cast assumes the widget class in view_pose_land matches; an id missing from that layout
     * leaves its field null.
     */
    public Holdr_ViewPoseLand(View view) {
        super(view);
        autoPager = (PoseViewPager) view.findViewById(R.id.auto_pager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        poseNameCard = (CardView) view.findViewById(R.id.pose_name_card);
        poseNameLabel = (TextView) view.findViewById(R.id.pose_name_label);
        sideCard = (CardView) view.findViewById(R.id.side_card);
        sideLabel = (TextView) view.findViewById(R.id.side_label);
        durationLayout = (LinearLayout) view.findViewById(R.id.duration_layout);
        durationText = (TextView) view.findViewById(R.id.duration_text);
        instructionsScrollView = (ScrollView) view.findViewById(R.id.instructions_scroll_view);
        instructionsText = (TextView) view.findViewById(R.id.instructions_text);
    }
}
