// Replacement for the cwac-wakeful library, written from the app's calls: receives the alarm that
// WakefulIntentService.scheduleAlarms set, records when it went off and calls the listener named
// in the intent.
package com.commonsware.cwac.wakeful;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener class comes from an intent extra here; the library reads it from the
        // receiver's manifest meta-data.
        String listenerClassName = intent.getStringExtra(WakefulIntentService.EXTRA_LISTENER);
        if (listenerClassName == null) {
            return;
        }
        WakefulIntentService.AlarmListener listener;
        try {
            listener = (WakefulIntentService.AlarmListener) Class.forName(listenerClassName).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create the alarm listener " + listenerClassName, e);
        }
        context.getSharedPreferences(WakefulIntentService.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(WakefulIntentService.LAST_ALARM, System.currentTimeMillis()).apply();
        listener.sendWakefulWork(context);
    }
}
