/*
 * Holds references to the main screen's toolbar, tab strip, pager and container, each found once
 * by id in the given root view. A cast throws if the view type in the layout differs from the
 * field type.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityMain extends Holdr {
  public static final int LAYOUT = R.layout.activity_main;

  public Toolbar toolbar;
  public View showcaseMenuButton;
  public TabLayout tabLayout;
  public ViewPager pager;
  public RelativeLayout frameContainer;

  public Holdr_ActivityMain(View itemView) {
    super(itemView);
    toolbar = (Toolbar) itemView.findViewById(R.id.toolbar);
    // Kept as a plain View without a cast, so any view type in the layout is accepted here.
    showcaseMenuButton = itemView.findViewById(R.id.showcase_menu_button);
    tabLayout = (TabLayout) itemView.findViewById(R.id.tab_layout);
    pager = (ViewPager) itemView.findViewById(R.id.pager);
    frameContainer = (RelativeLayout) itemView.findViewById(R.id.frame_container);
  }
}
