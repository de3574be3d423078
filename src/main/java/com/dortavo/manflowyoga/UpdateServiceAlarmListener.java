/*
 * Schedules a daily, device-waking, inexact alarm for the next 08:00 local time. When the alarm
 * fires, it starts a forced UpdateService update, so poses and routines are fetched whatever their
 * last update times.
 */
package com.dortavo.manflowyoga;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.dortavo.manflowyoga.core.services.UpdateService;

import org.threeten.bp.ZonedDateTime;

public class UpdateServiceAlarmListener implements WakefulIntentService.AlarmListener {
    @Override
    public void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context context) {

        ZonedDateTime zdt = ZonedDateTime.now();
        // An hour of 8 or later rolls over to tomorrow: at 07:30 the alarm is set for 08:00 today,
        // and at 08:15 or 14:00 it is set for 08:00 tomorrow.
        if (zdt.getHour() >= 8)
            zdt = zdt.plusDays(1);
        zdt = zdt.withHour(8).withMinute(00).withSecond(00);
        long alarmTime = zdt.toInstant().toEpochMilli();

        mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime,
                AlarmManager.INTERVAL_DAY, pi);

        Log.d("UpdateServiceAlarm", "alarmSet for " +zdt.toString()+":"+alarmTime);
    }

    @Override
    public void sendWakefulWork(Context context) {
        Log.d("UpdateServiceAlarm", "alarmCalled");
        UpdateService.startActionUpdate(context, true);
    }

    @Override
    public long getMaxAge() {
        return AlarmManager.INTERVAL_DAY;
    }
}
