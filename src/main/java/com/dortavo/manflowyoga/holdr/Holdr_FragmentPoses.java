/*
 * Holds references to a poses screen's CoordinatorLayout root and its RecyclerView list, both
 * found once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentPoses extends Holdr {
  public static final int LAYOUT = R.layout.fragment_poses;

  public CoordinatorLayout mainContent;
  public RecyclerView list;

  public Holdr_FragmentPoses(View itemView) {
    super(itemView);
    mainContent = (CoordinatorLayout) itemView.findViewById(R.id.main_content);
    list = (RecyclerView) itemView.findViewById(R.id.list);
  }
}
