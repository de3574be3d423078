/*
 * Caches the row container and label of the row_pose layout, found once by id so callers reuse the
 * references instead of searching the view tree again.
 */
package com.dortavo.manflowyoga.holdr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_RowPose extends Holdr {
    public static final int LAYOUT = R.layout.row_pose;

    public LinearLayout row;
    public TextView text;

    public Holdr_RowPose(View view) {
        super(view);
        row = (LinearLayout) view.findViewById(R.id.row);
        text = (TextView) view.findViewById(R.id.text);
    }
}
