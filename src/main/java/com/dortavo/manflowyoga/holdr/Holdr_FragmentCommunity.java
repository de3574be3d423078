/*
 * Holds a reference to a single AdvancedWebView, found once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;

import com.dortavo.manflowyoga.R;

import im.delight.android.webview.AdvancedWebView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCommunity extends Holdr {
  public static final int LAYOUT = R.layout.fragment_community;

  public AdvancedWebView webview;

  public Holdr_FragmentCommunity(View itemView) {
    super(itemView);
    webview = (AdvancedWebView) itemView.findViewById(R.id.webview);
  }
}
