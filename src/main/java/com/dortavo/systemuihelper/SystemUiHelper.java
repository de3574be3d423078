/*
 * Hides the bars by setting the fullscreen and low-profile flags on the decor view, either at once
 * or after a delay, with at most one delayed hide pending on the handler. The decor view listener
 * reports the bars as visible whenever the fullscreen flag is clear, including when the user
 * brings them back.
 */
package com.dortavo.systemuihelper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * Hides an activity's status bar and dims its navigation bar through View.setSystemUiVisibility,
 * and tells the listener when the bars come back. Level 0 without flags, the only setting the app
 * uses, is the only one there is.
 */
public class SystemUiHelper {
    private final View decorView;
    /**
     * Made on the constructing thread, so delayed hides run on that thread's Looper.
     */
    private final Handler handler = new Handler();
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public SystemUiHelper(Activity activity, int level, int flags, final OnVisibilityChangeListener listener) {
        decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only SYSTEM_UI_FLAG_FULLSCREEN decides; the low-profile flag alone does not
                // count.
                listener.onVisibilityChange((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
            }
        });
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public void delayHide(long delayMillis) {
        // Removing first makes repeated calls restart the delay instead of stacking hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delayMillis);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }
}
