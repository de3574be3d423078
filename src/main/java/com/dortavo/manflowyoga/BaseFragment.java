/*
 * Subscribes each subclass instance to the default EventBus in onStart and unsubscribes it in
 * onStop, so register and unregister always pair up over the started period.
 */
package com.dortavo.manflowyoga;

import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Base of the screens that refresh on EventBus events. A subclass is registered while it is
 * started, so its @Subscribe methods run only while it is shown; each subclass must have one.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
