// Replacement for the RecyclerView-FlexibleDivider library, written from the app's calls: the base
// of the divider decorations, with the provider that hides the divider of chosen rows.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint paint = new Paint();
    protected final VisibilityProvider visibilityProvider;

    protected FlexibleDividerDecoration(int color, VisibilityProvider visibilityProvider) {
        paint.setColor(color);
        this.visibilityProvider = visibilityProvider;
    }

    /**
     * Every row but the last has a divider after it, unless the provider hides it.
     */
    protected boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION
                && position < parent.getAdapter().getItemCount() - 1
                && (visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent));
    }
}
