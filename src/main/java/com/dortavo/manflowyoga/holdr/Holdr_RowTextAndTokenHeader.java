/*
 * Holds the header row of the text-and-token list and its label; unlike the child holder, its row
 * is a plain LinearLayout and it has no token image.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_RowTextAndTokenHeader extends Holdr {
    public static final int LAYOUT = R.layout.row_text_and_token_header;

    public LinearLayout row;
    public TextView text;

    public Holdr_RowTextAndTokenHeader(View view) {
        super(view);
        row = (LinearLayout) view.findViewById(R.id.row);
        text = (TextView) view.findViewById(R.id.text);
    }
}
