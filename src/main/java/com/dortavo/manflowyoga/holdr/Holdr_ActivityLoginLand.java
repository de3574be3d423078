/*
 * Holds the same typed references as the portrait login holder, but looked up in the landscape
 * layout named by LAYOUT. Both holders share one input-section holder type.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dortavo.manflowyoga.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityLoginLand extends Holdr {
  public static final int LAYOUT = R.layout.activity_login_land;

  public ImageView background;
  public CircularProgressBar progress;
  public ScrollView scrollView;
  public ImageView logo;

  public Holdr_IncludeLoginInput loginInput;

  public Holdr_ActivityLoginLand(View itemView) {
    super(itemView);
    background = (ImageView) itemView.findViewById(R.id.background);
    progress = (CircularProgressBar) itemView.findViewById(R.id.progress);
    scrollView = (ScrollView) itemView.findViewById(R.id.scroll_view);
    logo = (ImageView) itemView.findViewById(R.id.logo);

    // Uses this screen's root view, so the shared input holder finds its fields inside the
    // landscape tree.
    loginInput = new Holdr_IncludeLoginInput(itemView);
  }
}
