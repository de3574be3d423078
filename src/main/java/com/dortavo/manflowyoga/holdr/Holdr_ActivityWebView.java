/*
 * Holds references to a web-content screen's AdvancedWebView and a circular progress indicator,
 * both found once by id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;

import com.dortavo.manflowyoga.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.delight.android.webview.AdvancedWebView;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityWebView extends Holdr {
  public static final int LAYOUT = R.layout.activity_web_view;

  public AdvancedWebView webview;
  public CircularProgressBar progress;

  public Holdr_ActivityWebView(View itemView) {
    super(itemView);
    webview = (AdvancedWebView) itemView.findViewById(R.id.webview);
    progress = (CircularProgressBar) itemView.findViewById(R.id.progress);
  }
}
