/*
 * Refreshes poses and routines from the API in the background. startActionUpdate packs a force
 * flag into an intent for WakefulIntentService, which runs doWakefulWork on its worker thread
 * while holding a wakelock; handleActionUpdate then decides whether to fetch poses and then,
 * separately, routines. Each fetch waits for the reply, merges the JSON into the default Realm,
 * stores the update time in Settings and posts an EventBus event. A failed request or unreadable
 * reply is only printed, so the routines fetch still runs after a failed poses fetch.
 */
package com.dortavo.manflowyoga.core.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.dortavo.manflowyoga.core.api.ApiService;
import com.dortavo.manflowyoga.core.events.PosesUpdatedEvent;
import com.dortavo.manflowyoga.core.events.RoutinesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.settings.Settings;
import com.dortavo.manflowyoga.settings.SettingsUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import net.orange_box.storebox.StoreBox;

import org.threeten.bp.Instant;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateService extends WakefulIntentService implements WakefulIntentService.AlarmListener {
    /**
     * Only intents with this action are handled; doWakefulWork ignores a null intent or any other
     * action.
     */
    private static final String ACTION_UPDATE = "com.dortavo.manflowyoga.core.action.UPDATE";
    /**
     * Extra key for the force flag; an intent without it reads as false in handleActionUpdate.
     */
    private static final String FORCE_UPDATE = "force_update";

    /**
     * The name goes to IntentService, which uses it for the worker thread.
     */
    public UpdateService() {
        super("UpdateService");

    }

    /**
     * The library's static sendWakefulWork takes the wakelock before the service starts; passing
     * true makes both kinds fetch without checking their times.
     */
    public static void startActionUpdate(Context context, boolean forceUpdate) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra(FORCE_UPDATE, forceUpdate);
        sendWakefulWork(context, intent);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPDATE.equals(action)) {
                handleActionUpdate(intent);
            }
        }
    }

    private void handleActionUpdate(Intent intent) {
        //items are updated only if their prefs say its time to do so, or an update is forced
        boolean forceUpdate = intent.getBooleanExtra(FORCE_UPDATE, false);
        // Each kind is checked on its own: when the update is not forced, poses may be fetched
        // while routines are skipped, or the reverse.
        if (forceUpdate || SettingsUtils.isTimeToUpdatePoses(this)) {
            updatePoses();
        }
        if (forceUpdate || SettingsUtils.isTimeToUpdateRoutines(this)) {
            updateRoutines();
        }
    }

    private void updateRoutines() {
        // Blocking: the reply is handled on this thread before handleActionUpdate returns, so the
        // wakelock is held until the update is saved.
        ApiService.create()
                .routines()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .toBlocking()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // Opened on this thread because a Realm instance is bound to the thread
                        // that opened it.
                        final Realm realm = Realm.getDefaultInstance();
                        // The import runs inside a transaction, so a reply that fails to parse is
                        // rolled back and the stored routines stay unchanged.
                        realm.beginTransaction();
                        try {
                            // Objects matching a stored primary key are updated and new ones are
                            // inserted; stored routines missing from the reply are kept.
                            realm.createOrUpdateAllFromJson(Routine.class, json);
                        } catch (RuntimeException e) {
                            // An unreadable reply takes the error path below: only printed.
                            realm.cancelTransaction();
                            // Returning here skips recording the update time and posting the
                            // event.
                            realm.close();
                            e.printStackTrace();
                            return;
                        }
                        realm.commitTransaction();

                        //change duration to minutes format
                        RealmResults<Routine> routines = realm.where(Routine.class).findAll();
                        // This pass covers every stored routine, not only the imported ones, and
                        // uses integer division: a duration of 150 becomes 2, and 59 becomes 0.
                        realm.beginTransaction();
                        for (int i = routines.size() - 1; i >= 0; i--) {
                            routines.get(i).setDurationInMinutes(routines.get(i).getDuration() / 60);
                        }
                        realm.commitTransaction();

                        realm.close();

                        // The update time is recorded only after a successful import, so a failed
                        // run leaves the previous time in place.
                        Settings settings = StoreBox.create(UpdateService.this, Settings.class);
                        settings.setLastRoutinesUpdateTime(Instant.now());
                        // Posted after the Realm is closed, so subscribers see committed data.
                        EventBus.getDefault().post(new RoutinesUpdatedEvent());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request errors end here: no time is recorded and no event is posted.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Follows the same blocking flow as updateRoutines, without the minutes conversion, and posts
     * PosesUpdatedEvent instead.
     */
    private void updatePoses() {
        ApiService.create()
                .poses()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .toBlocking()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        final Realm realm = Realm.getDefaultInstance();
                        // The transaction rolls back a pose reply that fails to parse, leaving the
                        // stored poses as they were.
                        realm.beginTransaction();
                        try {
                            realm.createOrUpdateAllFromJson(Pose.class, json);
                        } catch (RuntimeException e) {
                            realm.cancelTransaction();
                            realm.close();
                            e.printStackTrace();
                            return;
                        }
                        realm.commitTransaction();
                        realm.close();

                        Settings settings = StoreBox.create(UpdateService.this, Settings.class);
                        settings.setLastPosesUpdateTime(Instant.now());
                        EventBus.getDefault().post(new PosesUpdatedEvent());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void scheduleAlarms(AlarmManager alarmManager, PendingIntent pendingIntent, Context context) {

    }

    @Override
    public void sendWakefulWork(Context context) {

    }

    @Override
    public long getMaxAge() {
        return 0;
    }
}
