// Replacement for the foreground-views library, written from the app's calls: an ImageView with a
// foreground drawable drawn over its content. Since API 23 the framework View itself reads
// android:foreground, draws the foreground and keeps its state, so this class adds nothing to it.
// The library's own app:foreground attributes are not read: no layout uses them, and the attr ids
// in the committed com.zendanix.android.foregroundviews.R belong to other attributes in this build.
package com.zendanix.android.foregroundviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForegroundImageView extends ImageView {
    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
