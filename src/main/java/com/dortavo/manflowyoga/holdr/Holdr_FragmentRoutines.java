/*
 * Holds a reference to a routines RecyclerView, found once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentRoutines extends Holdr {
  public static final int LAYOUT = R.layout.fragment_routines;

  public RecyclerView list;

  public Holdr_FragmentRoutines(View itemView) {
    super(itemView);
    list = (RecyclerView) itemView.findViewById(R.id.list);
  }
}
