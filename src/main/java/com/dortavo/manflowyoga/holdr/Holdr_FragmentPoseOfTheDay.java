/*
 * Holds references to a pose-of-the-day screen's views, found once by id in the given root view.
 * There is a content area holding a PoseViewPager with its CircleIndicator and a pose-name label,
 * plus a separate circular progress indicator.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.widget.PoseViewPager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.relex.circleindicator.CircleIndicator;
import me.tatarka.holdr.Holdr;

public class Holdr_FragmentPoseOfTheDay extends Holdr {
  public static final int LAYOUT = R.layout.fragment_pose_of_the_day;

  public RelativeLayout contentLayout;
  public PoseViewPager autoPager;
  public CircleIndicator indicator;
  public TextView poseNameLabel;
  public CircularProgressBar progress;

  public Holdr_FragmentPoseOfTheDay(View itemView) {
    super(itemView);
    // Content and progress are separate views, so callers can show one and hide the other while
    // data loads.
    contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
    autoPager = (PoseViewPager) itemView.findViewById(R.id.auto_pager);
    indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
    poseNameLabel = (TextView) itemView.findViewById(R.id.pose_name_label);
    progress = (CircularProgressBar) itemView.findViewById(R.id.progress);
  }
}
