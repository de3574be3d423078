/*
 * Holds a reference to a single PoseView, found once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;

import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.widget.PoseView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentPoseDetails extends Holdr {
  public static final int LAYOUT = R.layout.fragment_pose_details;

  public PoseView poseView;

  public Holdr_FragmentPoseDetails(View itemView) {
    super(itemView);
    poseView = (PoseView) itemView.findViewById(R.id.pose_view);
  }
}
