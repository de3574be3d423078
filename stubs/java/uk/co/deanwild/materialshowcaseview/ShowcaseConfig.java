// Replacement for the MaterialShowcaseView library, written from the app's calls: the settings a
// MaterialShowcaseSequence gives each of its showcases.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

public class ShowcaseConfig {
    static final int DEFAULT_MASK_COLOUR = 0xDD000000;

    long delay;
    int maskColor = DEFAULT_MASK_COLOUR;
    int contentTextColor = Color.WHITE;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }
}
