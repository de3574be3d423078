/*
 * Checks what the app does at start and when UpdateService runs. It covers the first started
 * service, the daily RTC_WAKEUP alarm with its first trigger at 8:00 local time, and the Realm
 * migration of an older routines table. It also covers forced and unforced updates against the
 * StandInServer, a truncated reply and the one-day due rule in SettingsUtils. Robolectric gives
 * each test a fresh Application, so the startup intent is waiting in the started-services queue.
 * The test registers itself on the default EventBus in setUp to count update events, and
 * unregisters in tearDown so counts never carry over.
 */
package com.dortavo.manflowyoga;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.dortavo.manflowyoga.core.events.PosesUpdatedEvent;
import com.dortavo.manflowyoga.core.events.RoutinesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.core.services.UpdateService;
import com.dortavo.manflowyoga.settings.Settings;
import com.dortavo.manflowyoga.settings.SettingsUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

import net.orange_box.storebox.StoreBox;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and background update. ThreeTen is instrumented so its clock is Robolectric's settable one. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.threeten.bp")
public class AppStartTest {
    /**
     * INTERVAL_DAY is 86,400,000 ms; it is both the expected repeat interval and the step used in
     * the due-time checks.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The counters are atomic because update events may be posted from threads other than the test
     * thread.
     */
    private final AtomicInteger posesEvents = new AtomicInteger();
    private final AtomicInteger routinesEvents = new AtomicInteger();

    @Subscribe
    public void onEvent(PosesUpdatedEvent event) {
        posesEvents.incrementAndGet();
    }

    @Subscribe
    public void onEvent(RoutinesUpdatedEvent event) {
        routinesEvents.incrementAndGet();
    }

    @Before
    public void setUp() {
        // The shared server and its URL properties must exist before any update runs in this test.
        AppTestSupport.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new StoreBox proxy is made per call; it reads the app's stored settings, so values written
     * by the app are seen.
     */
    private Settings settings() {
        return StoreBox.create(app, Settings.class);
    }

    private ShadowAlarmManager alarms() throws Exception {
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The app schedules its alarm asynchronously, so this waits until one is present before
        // returning the shadow.
        AppTestSupport.idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
        return alarms;
    }

    private static long localTime(int day, int hour, int minute) {
        return ZonedDateTime.of(2024, 6, day, hour, minute, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void startRunsUpdateAndSchedulesDailyAlarmThatForcesUpdate() throws Exception {
        // The startup intent is the first queued service; force_update defaults to true here, so a
        // false result proves the app put false there explicitly.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        assertFalse(update.getBooleanExtra("force_update", true));

        ShadowAlarmManager alarms = alarms();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(DAY, alarm.interval);
        ZonedDateTime first = Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault());
        assertEquals(8, first.getHour());
        assertEquals(0, first.getMinute());
        // The first trigger must lie in the future, so it is today's 8:00 only while that time is
        // still ahead.
        assertTrue(alarm.triggerAtTime > Instant.now().toEpochMilli());

        alarms.fireAlarm(alarm);
        // Firing the alarm goes through the app's alarm handling, which starts UpdateService
        // again; the wait covers that happening via the main looper.
        AppTestSupport.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // The default of false means a true result must have been set by the alarm path: an alarm
        // always forces the update.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("force_update", false));
    }

    @Test
    public void firstAlarmIsTodayBeforeEightElseTomorrow() throws Exception {
        // alarms() is called first so startup's own scheduling is finished before the clock moves;
        // the assertions then read the most recently added alarm.
        ShadowAlarmManager alarms = alarms();
        // At 07:59 on day 10 the next trigger is 08:00 on day 10; at exactly 08:00 it is 08:00 on
        // day 11, so the boundary minute already counts as passed.
        SystemClock.setCurrentTimeMillis(localTime(10, 7, 59));
        WakefulIntentService.scheduleAlarms(new UpdateServiceAlarmListener(), app, true);
        assertEquals(localTime(10, 8, 0), alarms.getScheduledAlarms().get(alarms.getScheduledAlarms().size() - 1).triggerAtTime);
        SystemClock.setCurrentTimeMillis(localTime(10, 8, 0));
        WakefulIntentService.scheduleAlarms(new UpdateServiceAlarmListener(), app, true);
        assertEquals(localTime(11, 8, 0), alarms.getScheduledAlarms().get(alarms.getScheduledAlarms().size() - 1).triggerAtTime);
    }

    @Test
    public void migratesVersion10Routines() {
        // Opening the file at schema version 10 and reshaping the routines table by hand recreates
        // the older layout: no durations column, a string poses column and one empty row.
        Realm old = Realm.getInstance(new RealmConfiguration.Builder(app).schemaVersion(10).build());
        old.beginTransaction();
        Table routines = old.getTable(Routine.class);
        routines.removeColumn(routines.getColumnIndex("durations"));
        routines.addColumn(ColumnType.STRING, "poses");
        routines.addEmptyRow();
        old.commitTransaction();
        old.close();

        // Opening the default instance triggers the app's migration; afterwards poses is gone,
        // durations is back as a string, the old rows are removed and the last routines update is
        // reset to epoch 0, which makes an update due.
        Realm realm = Realm.getDefaultInstance();
        routines = realm.getTable(Routine.class);
        assertEquals(-1, routines.getColumnIndex("poses"));
        assertEquals(ColumnType.STRING, routines.getColumnType(routines.getColumnIndex("durations")));
        assertEquals(0, realm.where(Routine.class).count());
        realm.close();
        assertEquals(Instant.ofEpochMilli(0), settings().getLastRoutinesUpdateTime());
    }

    @Test
    public void forcedUpdateImportsServerDataOnceAndUndueUpdateFetchesNothing() throws Exception {
        // The startup intent is discarded so runStartedServices only runs the forced update
        // started below.
        shadowOf(app).getNextStartedService();
        // A fixed clock lets the saved last-update times be compared exactly with now.
        long now = localTime(10, 12, 0);
        SystemClock.setCurrentTimeMillis(now);
        // Expected counts come from the poses.json and routines.json test resources rather than
        // hard-coded numbers.
        int poses = new JSONArray(resource("/poses.json")).length();
        int routines = new JSONArray(resource("/routines.json")).length();
        // The second forced run must replace the imported rows, not add to them: the row counts
        // stay the same while each event count rises to the run number.
        for (int run = 1; run <= 2; run++) {
            final int events = run;
            UpdateService.startActionUpdate(app, true);
            AppTestSupport.runStartedServices();
            // Saved before the service's work returns and its wakelock goes.
            assertEquals(events, posesEvents.get());
            assertEquals(events, routinesEvents.get());
            Realm realm = Realm.getDefaultInstance();
            assertEquals(poses, realm.where(Pose.class).count());
            assertEquals(routines, realm.where(Routine.class).count());
            // Routine 1's name and two-minute duration show that the imported fields are stored
            // and not just the row count.
            Routine routine = realm.where(Routine.class).equalTo("id", 1L).findFirst();
            assertEquals("Gentle Start", routine.getName());
            assertEquals(2, routine.getDurationInMinutes());
            realm.close();
        }
        assertEquals(Instant.ofEpochMilli(now), settings().getLastPosesUpdateTime());
        assertEquals(Instant.ofEpochMilli(now), settings().getLastRoutinesUpdateTime());

        // An unforced update right after a forced one is not due, so nothing is fetched; the sleep
        // gives any stray background work time to post events, and both counts must still be 2.
        UpdateService.startActionUpdate(app, false);
        AppTestSupport.runStartedServices();
        Thread.sleep(500);
        assertEquals(2, posesEvents.get());
        assertEquals(2, routinesEvents.get());
    }

    @Test
    public void unreadableReplySavesNothingAndLeavesRealmWritable() throws Exception {
        // This local server answers every request with the 7 bytes of an unfinished JSON array,
        // and 7 is also the declared length, so the reply arrives complete but cannot be parsed.
        HttpServer backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("[{\"id\":".getBytes("UTF-8"));
            exchange.close();
        });
        backend.start();
        // The backend URL is swapped only for this update and restored in finally, so later tests
        // go back to the shared server even if the update throws.
        System.setProperty("manflowyoga.backend.url", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
        try {
            UpdateService.startActionUpdate(app, true);
            AppTestSupport.runStartedServices();
        } finally {
            System.setProperty("manflowyoga.backend.url", AppTestSupport.server().getUrl());
            backend.stop(0);
        }
        // A parse failure must post neither update event.
        assertEquals(0, posesEvents.get() + routinesEvents.get());
        // The write runs on another thread: if the failed update had left a write transaction
        // open, beginTransaction there would block, and the 5-second timeout turns that hang into
        // a failure.
        ExecutorService other = Executors.newSingleThreadExecutor();
        Future<Long> write = other.submit(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.clear(Pose.class);
            realm.commitTransaction();
            // After clearing, the count read back on that thread must be 0, showing the commit
            // went through.
            long poses = realm.where(Pose.class).count();
            realm.close();
            return poses;
        });
        try {
            assertEquals(0L, (long) write.get(5, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts the worker if it is still blocked, so a failure does not
            // leave a thread behind.
            other.shutdownNow();
        }
    }

    @Test
    public void updateIsDueAfterMoreThanADay() {
        // With no saved time the poses update is due.
        long now = localTime(10, 12, 0);
        SystemClock.setCurrentTimeMillis(now);
        assertTrue(SettingsUtils.isTimeToUpdatePoses(app));
        // A last update exactly one day before now is not yet due: at now minus 86,400,000 ms both
        // checks are false.
        settings().setLastPosesUpdateTime(Instant.ofEpochMilli(now - DAY)).setLastRoutinesUpdateTime(Instant.ofEpochMilli(now - DAY));
        assertFalse(SettingsUtils.isTimeToUpdatePoses(app));
        assertFalse(SettingsUtils.isTimeToUpdateRoutines(app));
        // One more millisecond makes it due, so the rule is strictly more than a day.
        settings().setLastPosesUpdateTime(Instant.ofEpochMilli(now - DAY - 1)).setLastRoutinesUpdateTime(Instant.ofEpochMilli(now - DAY - 1));
        assertTrue(SettingsUtils.isTimeToUpdatePoses(app));
        assertTrue(SettingsUtils.isTimeToUpdateRoutines(app));
    }

    private String resource(String name) throws Exception {
        return new String(getClass().getResourceAsStream(name).readAllBytes(), "UTF-8");
    }
}
