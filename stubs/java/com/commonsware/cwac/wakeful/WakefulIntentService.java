// Replacement for the cwac-wakeful library, written from the app's calls: an IntentService that
// holds a partial wake lock from sendWakefulWork until doWakefulWork has returned, and the alarm
// scheduling that makes AlarmReceiver call an AlarmListener.
package com.commonsware.cwac.wakeful;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

public abstract class WakefulIntentService extends IntentService {
    static final String PREFS_NAME = "com.commonsware.cwac.wakeful.WakefulIntentService";
    static final String LAST_ALARM = "lastAlarm";
    static final String EXTRA_LISTENER = "com.commonsware.cwac.wakeful.LISTENER";
    private static final String LOCK_NAME = "com.commonsware.cwac.wakeful:WakefulIntentService";
    private static PowerManager.WakeLock lock;

    public interface AlarmListener {
        void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context context);

        void sendWakefulWork(Context context);

        long getMaxAge();
    }

    /**
     * Unlike the library, this constructor does not turn on intent redelivery, so the intent of a
     * killed service is not sent again.
     */
    public WakefulIntentService(String name) {
        super(name);
    }

    protected abstract void doWakefulWork(Intent intent);

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (lock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            lock.setReferenceCounted(true);
        }
        return lock;
    }

    /**
     * Only this Intent form exists here; the library also has one that takes the service Class.
     */
    public static void sendWakefulWork(Context context, Intent intent) {
        getLock(context).acquire();
        context.startService(intent);
    }

    /**
     * Schedules the listener's alarms when forced, when none were scheduled yet, or when the last
     * alarm went off longer ago than the listener's maximum age (the alarms were lost).
     */
    public static void scheduleAlarms(AlarmListener listener, Context context, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastAlarm = prefs.getLong(LAST_ALARM, 0);
        if (force || lastAlarm == 0 || System.currentTimeMillis() - lastAlarm > listener.getMaxAge()) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra(EXTRA_LISTENER, listener.getClass().getName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            listener.scheduleAlarms(alarmManager, pendingIntent, context);
        }
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            PowerManager.WakeLock wakeLock = getLock(this);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
