/*
 * Holds references to a routine detail screen's rating bar, title, multi-page pager and start
 * control. Each is found once by id in the root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;
import com.pixplicity.multiviewpager.MultiViewPager;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityRoutineDetail extends Holdr {
  public static final int LAYOUT = R.layout.activity_routine_detail;

  public RatingBar rating;
  public TextView title;
  public MultiViewPager pager;
  public TextView buttonStart;

  public Holdr_ActivityRoutineDetail(View itemView) {
    super(itemView);
    rating = (RatingBar) itemView.findViewById(R.id.rating);
    title = (TextView) itemView.findViewById(R.id.title);
    pager = (MultiViewPager) itemView.findViewById(R.id.pager);
    // The start control is typed as a TextView, not a Button.
    buttonStart = (TextView) itemView.findViewById(R.id.button_start);
  }
}
