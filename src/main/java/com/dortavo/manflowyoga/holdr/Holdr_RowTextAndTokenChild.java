/*
 * Binds the child row of the text-and-token list: a row that can draw a foreground, its label and
 * the premium token image, each found once by id when the holder is built.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.android.foregroundviews.ForegroundLinearLayout;
import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_RowTextAndTokenChild extends Holdr {
    public static final int LAYOUT = R.layout.row_text_and_token_child;

    public ForegroundLinearLayout row;
    public TextView text;
    public ImageView premiumToken;

    public Holdr_RowTextAndTokenChild(View view) {
        super(view);
        row = (ForegroundLinearLayout) view.findViewById(R.id.row);
        text = (TextView) view.findViewById(R.id.text);
        // findViewById returns null for an absent id, so a layout without premium_token leaves
        // this field null instead of failing here.
        premiumToken = (ImageView) view.findViewById(R.id.premium_token);
    }
}
