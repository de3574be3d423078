package com.dortavo.manflowyoga.holdr;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.android.foregroundviews.ForegroundRelativeLayout;
import com.dortavo.manflowyoga.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.tatarka.holdr.Holdr;

/**
 * Holds references to one routine-step item's views, each found once by id in the given root view.
 * There is an outer card, a ForegroundRelativeLayout that takes clicks, a progress indicator with
 * an image, and three small cards.
 */
public class Holdr_ItemRoutineDetail extends Holdr {
  public static final int LAYOUT = R.layout.item_routine_detail;

  public CardView detailLayout;
  public ForegroundRelativeLayout clickLayout;
  public CircularProgressBar progress;
  public ImageView image;
  /**
   * Each label sits inside its own CardView, so a card can be hidden or styled apart from its
   * text.
   */
  public CardView poseNameCard;
  public TextView poseNameLabel;
  public CardView durationCard;
  public TextView durationLabel;
  public CardView sideCard;
  public TextView sideLabel;

  public Holdr_ItemRoutineDetail(View itemView) {
    super(itemView);
    detailLayout = (CardView) itemView.findViewById(R.id.detail_layout);
    clickLayout = (ForegroundRelativeLayout) itemView.findViewById(R.id.click_layout);
    // Progress and image share the click area, so callers can swap between them while the image
    // loads.
    progress = (CircularProgressBar) itemView.findViewById(R.id.progress);
    image = (ImageView) itemView.findViewById(R.id.image);
    poseNameCard = (CardView) itemView.findViewById(R.id.pose_name_card);
    poseNameLabel = (TextView) itemView.findViewById(R.id.pose_name_label);
    durationCard = (CardView) itemView.findViewById(R.id.duration_card);
    durationLabel = (TextView) itemView.findViewById(R.id.duration_label);
    sideCard = (CardView) itemView.findViewById(R.id.side_card);
    sideLabel = (TextView) itemView.findViewById(R.id.side_label);
  }
}
