/*
 * Pages through a pose's images and scrolls on its own when there is more than one. setPose
 * installs a new adapter, starts auto-scroll when needed, sets the interval and returns to the
 * first page.
 */
package com.dortavo.manflowyoga.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.dortavo.manflowyoga.core.models.Pose;

public class PoseViewPager extends AutoScrollViewPager {

    /**
     * Milliseconds between automatic page turns, i.e. 3 seconds.
     */
    public static final int SCROLL_INTERVAL = 3000;

    public PoseViewPager(Context context) {
        super(context);
    }

    public PoseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPose(Pose pose, boolean clickToShowDetails) {
        setAdapter(new PoseViewPagerAdapter(getContext(), pose, clickToShowDetails));
        startAutoScrollIfRequired();
        setInterval(SCROLL_INTERVAL);
        setCurrentItem(0);
    }

    public void startAutoScrollIfRequired() {
        // Needs an adapter to be set; with a single image no scrolling starts.
        if (getAdapter().getCount() > 1) {
            startAutoScroll(SCROLL_INTERVAL);
        }
    }
}
