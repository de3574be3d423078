/*
 * Holds typed references to the login screen's views, each looked up once by id in the root view
 * passed in, so callers can reuse them without further searches. LAYOUT names the layout resource
 * these ids belong to.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dortavo.manflowyoga.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityLogin extends Holdr {
  public static final int LAYOUT = R.layout.activity_login;

  public ImageView background;
  public CircularProgressBar progress;
  public ScrollView scrollView;
  public ImageView logo;

  public Holdr_IncludeLoginInput loginInput;

  public Holdr_ActivityLogin(View itemView) {
    super(itemView);
    background = (ImageView) itemView.findViewById(R.id.background);
    progress = (CircularProgressBar) itemView.findViewById(R.id.progress);
    scrollView = (ScrollView) itemView.findViewById(R.id.scroll_view);
    logo = (ImageView) itemView.findViewById(R.id.logo);

    // Built on the same root view, so its lookups search the whole login tree, including the
    // included input section.
    loginInput = new Holdr_IncludeLoginInput(itemView);
  }
}
