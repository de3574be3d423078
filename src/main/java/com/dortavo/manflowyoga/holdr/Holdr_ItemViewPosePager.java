/*
 * Holds references to one pose pager page's loading indicator and ForegroundImageView, both found
 * once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;

import com.zendanix.android.foregroundviews.ForegroundImageView;
import com.dortavo.manflowyoga.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.tatarka.holdr.Holdr;

public class Holdr_ItemViewPosePager extends Holdr {
  public static final int LAYOUT = R.layout.item_view_pose_pager;

  public CircularProgressBar nsLoadingProgress;
  public ForegroundImageView image;

  public Holdr_ItemViewPosePager(View itemView) {
    super(itemView);
    nsLoadingProgress = (CircularProgressBar) itemView.findViewById(R.id.ns_loading_progress);
    // The image and its loading indicator are separate views, so callers can toggle them
    // independently.
    image = (ForegroundImageView) itemView.findViewById(R.id.image);
  }
}
