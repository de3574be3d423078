/*
 * Holds references to a routine-finished dialog's rating bar and three text labels, each found
 * once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_DialogRoutineFinished extends Holdr {
  public static final int LAYOUT = R.layout.dialog_routine_finished;

  public RatingBar rating;
  public TextView completed;
  public TextView duration;
  public TextView downtime;

  public Holdr_DialogRoutineFinished(View itemView) {
    super(itemView);
    rating = (RatingBar) itemView.findViewById(R.id.rating);
    completed = (TextView) itemView.findViewById(R.id.completed);
    duration = (TextView) itemView.findViewById(R.id.duration);
    downtime = (TextView) itemView.findViewById(R.id.downtime);
  }
}
