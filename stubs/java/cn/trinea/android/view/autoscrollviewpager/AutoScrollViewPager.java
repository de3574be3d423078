// Replacement for the auto-scroll-view-pager library, written from the app's calls: a support
// ViewPager that, once started, moves to the next page every interval and wraps to the first.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    /**
     * Touches never pause this scrolling, unlike the library, which by default stops auto-scroll
     * while the pager is touched.
     */
    private final Runnable scrollToNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayTimeInMills) {
        handler.removeCallbacks(scrollToNextPage);
        handler.postDelayed(scrollToNextPage, delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollToNextPage);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
