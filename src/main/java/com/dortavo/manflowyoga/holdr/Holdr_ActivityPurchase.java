/*
 * Holds references to the purchase screen's views, found once by id in the given root view. These
 * are the toolbar, a scroll area, two plan buttons, a cancel button and a progress indicator.
 * Callers read the public fields directly to wire clicks and toggle progress.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.dortavo.manflowyoga.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityPurchase extends Holdr {
  public static final int LAYOUT = R.layout.activity_purchase;

  public Toolbar toolbar;
  public ScrollView scrollView;
  public Button oneMonth;
  public Button twelveMonths;
  public Button cancel;
  public CircularProgressBar progress;

  public Holdr_ActivityPurchase(View itemView) {
    super(itemView);
    toolbar = (Toolbar) itemView.findViewById(R.id.toolbar);
    scrollView = (ScrollView) itemView.findViewById(R.id.scroll_view);
    oneMonth = (Button) itemView.findViewById(R.id.one_month);
    twelveMonths = (Button) itemView.findViewById(R.id.twelve_months);
    cancel = (Button) itemView.findViewById(R.id.cancel);
    progress = (CircularProgressBar) itemView.findViewById(R.id.progress);
  }
}
