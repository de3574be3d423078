/*
 * Holds references to the routine player screen's views, each found once by id in the given root
 * view. There is a header with autoplay toggle, pose count and close icon, a pose display, and
 * three playback controls. Each playback control is an ExpandingCircleButton paired with a
 * RelativeLayout that wraps it.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.widget.ExpandingCircleButton;
import com.dortavo.manflowyoga.widget.PoseView;
import com.mikepenz.iconics.view.IconicsImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityRoutinePlayer extends Holdr {
  public static final int LAYOUT = R.layout.activity_routine_player;

  /**
   * Plain View with no cast; only its position and visibility matter to callers.
   */
  public View blackBar;
  public RelativeLayout header;
  public TextView autoplayText;
  public SwitchCompat autoplaySwitch;
  public TextView poseCount;
  public IconicsImageView close;
  public PoseView poseView;
  public RelativeLayout playLayout;
  public ExpandingCircleButton play;
  public TextView playTimer;
  public RelativeLayout previousLayout;
  public ExpandingCircleButton previous;
  public RelativeLayout nextLayout;
  public ExpandingCircleButton next;

  public Holdr_ActivityRoutinePlayer(View itemView) {
    super(itemView);
    blackBar = itemView.findViewById(R.id.black_bar);
    header = (RelativeLayout) itemView.findViewById(R.id.header);
    autoplayText = (TextView) itemView.findViewById(R.id.autoplay_text);
    autoplaySwitch = (SwitchCompat) itemView.findViewById(R.id.autoplay_switch);
    poseCount = (TextView) itemView.findViewById(R.id.pose_count);
    close = (IconicsImageView) itemView.findViewById(R.id.close);
    poseView = (PoseView) itemView.findViewById(R.id.pose_view);
    // Each control's wrapper is stored separately from the button, so callers can show, hide or
    // animate the whole group.
    playLayout = (RelativeLayout) itemView.findViewById(R.id.play_layout);
    play = (ExpandingCircleButton) itemView.findViewById(R.id.play);
    // Timer text belongs to the play group.
    playTimer = (TextView) itemView.findViewById(R.id.play_timer);
    previousLayout = (RelativeLayout) itemView.findViewById(R.id.previous_layout);
    previous = (ExpandingCircleButton) itemView.findViewById(R.id.previous);
    nextLayout = (RelativeLayout) itemView.findViewById(R.id.next_layout);
    next = (ExpandingCircleButton) itemView.findViewById(R.id.next);
  }
}
