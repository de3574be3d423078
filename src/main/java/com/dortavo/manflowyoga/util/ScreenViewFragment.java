package com.dortavo.manflowyoga.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base class for {@link Fragment}s that want to be notified of new screen views.
 */
public abstract class ScreenViewFragment extends Fragment {
    private FragmentScreenViewHelper mScreenViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate always runs before onResume. A subclass that skips
        // super.onCreate leaves this null, and onResume then throws.
        mScreenViewHelper = new FragmentScreenViewHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScreenViewHelper.isNewScreenView(this)) {
            onNewScreenView();
        }
    }

    /**
     * Called on resume when the helper reports a new screen view.
     */
    protected void onNewScreenView() {
        // Override to do something.
    }
}
