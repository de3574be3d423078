/*
 * Holds references to a navigation drawer header's container, a BezelImageView for the current
 * account and a name label, each found once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;
import com.mikepenz.materialdrawer.view.BezelImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_NavigationDrawerHeader extends Holdr {
  public static final int LAYOUT = R.layout.navigation_drawer_header;

  public LinearLayout accountHeaderDrawer;
  public BezelImageView accountHeaderDrawerCurrent;
  public TextView accountHeaderDrawerName;

  public Holdr_NavigationDrawerHeader(View itemView) {
    super(itemView);
    accountHeaderDrawer = (LinearLayout) itemView.findViewById(R.id.account_header_drawer);
    accountHeaderDrawerCurrent = (BezelImageView) itemView.findViewById(R.id.account_header_drawer_current);
    accountHeaderDrawerName = (TextView) itemView.findViewById(R.id.account_header_drawer_name);
  }
}
