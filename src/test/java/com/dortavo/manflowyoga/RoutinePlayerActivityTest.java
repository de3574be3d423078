/*
 * Runs RoutinePlayerActivity for routine 1 under Robolectric with frames paused, so the pose
 * timer, animations and dialogs move only when run() idles the main looper in quarter-second
 * steps. setUp fills Realm through UpdateService and waits for the four routines. It also
 * registers a 250 ms sound, and the create listener stores that player's shadow in sound. Each
 * test clicks views by id, advances time by whole seconds, and reads the pose counter, the timer
 * text and the fields of the summary dialog. Downtime is measured from startTime with
 * System.nanoTime, which the looper clock leaves alone, so tests set startTime by hand.
 */
package com.dortavo.manflowyoga;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.core.services.UpdateService;
import com.dortavo.manflowyoga.widget.ExpandingCircleButton;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutinePlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RoutinePlayerActivity> controller;
    /**
     * Shadow of the last MediaPlayer created, set by the create listener in setUp, so the sound
     * assertions only ever see that player.
     */
    private ShadowMediaPlayer sound;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // Frames then come with the clock instead of each one moving it on.
        ShadowChoreographer.setPaused(true);
        // The shadow player rejects a data source with no registered media info. This one lasts
        // 250 ms with no preparation delay, so it is PREPARED at once and completes well inside
        // one second of run().
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.dortavo.manflowyoga/" + R.raw.monkey)),
                new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
        // Emptied first, so runStartedServices runs only the update started on the next line and
        // not any service started earlier.
        shadowOf(app).clearStartedServices();
        UpdateService.startActionUpdate(app, true);
        AppTestSupport.runStartedServices();
        // The activity is built for routine 1 only after the update has written all four routines,
        // including id 1.
        AppTestSupport.idleUntil(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.where(Routine.class).count() == 4 && realm.where(Routine.class).equalTo("id", 1L).count() == 1;
            }
        });
        // Gentle Start: Mountain Pose 30 s, Cobra 30 s, Downward Dog 60 s.
        controller = Robolectric.buildActivity(RoutinePlayerActivity.class, RoutinePlayerActivity.getIntent(app, 1)).setup();
        // run(0) only draws a frame, so the views show pose 1 before the first assertion.
        run(0);
    }

    @Test
    public void countsDownEachPoseWithPlayPauseSkipAutoplayAndKeepsStateOnRecreate() {
        // Playing 10 s takes pose 1 from 30 to 20, and pausing holds 20 through 3 s. Next opens
        // pose 2 at a full 30 and leaves it stopped, since 2 s later it still reads 30.
        assertShows("POSE 1 OF 3", "30");
        click(R.id.play);
        run(10);
        assertShows("POSE 1 OF 3", "20");
        click(R.id.play);
        run(3);
        assertShows("POSE 1 OF 3", "20");
        click(R.id.next);
        run(2);
        assertShows("POSE 2 OF 3", "30");
        click(R.id.previous);
        click(R.id.previous);
        assertShows("POSE 1 OF 3", "30");

        Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(ShadowMediaPlayer.State.PREPARED, sound.getState());
        click(R.id.play);
        // Autoplay is still off here. After 32 s pose 1's 30 s have run out, the device has
        // vibrated 200 ms and the sound has played to its end, and pose 2 waits at a full 30
        // instead of counting.
        run(32);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sound.getState());
        assertShows("POSE 2 OF 3", "30");

        // Turning autoplay on lets a finished pose start the next one. 35 s is pose 2's 30 s plus
        // 5 s into pose 3's 60 s, so 55 remains.
        click(R.id.autoplay_switch);
        click(R.id.play);
        run(35);
        assertShows("POSE 3 OF 3", "55");

        // ActivityController.recreate() fails with paused frames, so its steps by hand: save, destroy, set up again.
        Bundle state = new Bundle();
        // The Bundle is filled before destroy, and the new controller is set up from it for the
        // same routine.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(RoutinePlayerActivity.class, RoutinePlayerActivity.getIntent(app, 1)).setup(state);
        // The restored activity keeps pose 3 at 55 with autoplay checked, and the timer is still
        // running, since 5 s later it reads 50.
        run(0);
        assertShows("POSE 3 OF 3", "55");
        assertTrue(((SwitchCompat) controller.get().findViewById(R.id.autoplay_switch)).isChecked());
        run(5);
        assertShows("POSE 3 OF 3", "50");
        // Closing early is confirmed with the positive button. The summary counts poses 1 and 2 as
        // done and 70 s played: 30 + 30 + pose 3's 5 s before recreation and 5 s after it, without
        // the 10 s played before the skip.
        click(R.id.close);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertSummary((MaterialDialog) ShadowDialog.getLatestDialog(), "2/3", "01:10", null);
    }

    @Test
    public void playButtonGrowsWhilePressedAndShrinksOnRelease() throws Exception {
        View play = controller.get().findViewById(R.id.play);
        // buttonScale is private, so reflection reads it. One second of frames lets the scale
        // reach 1.2 while the button is pressed and return to 1 after release.
        Field scale = ExpandingCircleButton.class.getDeclaredField("buttonScale");
        scale.setAccessible(true);
        play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        run(1);
        assertEquals(1.2f, scale.getFloat(play), 0.001f);
        play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        run(1);
        assertEquals(1f, scale.getFloat(play), 0.001f);
    }

    @Test
    public void closeAndBackAskFirstAndTheSummaryCanBeShared() {
        click(R.id.play);
        run(12);
        click(R.id.close);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your route is not yet finished! Would you like to end early?", confirm.getContentView().getText().toString());
        // While the confirmation is open the timer stays at 18 through 3 s. The neutral button
        // closes the dialog and counting resumes, reaching 17 one second later.
        run(3);
        assertShows("POSE 1 OF 3", "18");
        confirm.getActionButton(DialogAction.NEUTRAL).performClick();
        run(1);
        assertShows("POSE 1 OF 3", "17");

        // Back asks the same question. Confirming ends the routine with 0 of 3 poses done and 13 s
        // played (12 + 1), and the rating starts at 1.
        controller.get().onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog finished = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Routine Completed!", finished.getTitleView().getText().toString());
        assertSummary(finished, "0/3", "00:13", null);
        assertEquals(1f, ((RatingBar) finished.getCustomView().findViewById(R.id.rating)).getRating(), 0f);
        // The finished dialog's positive button shares: it starts a chooser around a text intent
        // and finishes the activity.
        finished.getActionButton(DialogAction.POSITIVE).performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the failure message, so a mismatch shows what was shared.
        assertTrue(text, text.startsWith("I just completed \"Gentle Start\"") && text.contains("Difficulty: 1. Completed 0 out of 3 poses."));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void summaryCountsOnlyWholePosesAndDowntimeFromFiveSeconds() {
        // The 20 s before play count for nothing, and 30 s of play finish pose 1, which leaves
        // pose 2 stopped. The second click plays pose 2 for 10 s, giving 40 s played and 1 pose
        // done. With startTime 60 s back, downtime is 60 − 40 = 20 s.
        run(20);
        click(R.id.play);
        run(30);
        click(R.id.play);
        run(10);
        startedSecondsAgo(60);
        click(R.id.close);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertSummary((MaterialDialog) ShadowDialog.getLatestDialog(), "1/3", "00:40", "00:20");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(controller.get().isFinishing());

        // A fresh run with autoplay on. After 119 s, with startTime set 124 s back, 2 more seconds
        // finish the 120 s routine and the summary opens by itself. The gap is about 124 − 120 = 4
        // s, under five, so downtime shows 00:00.
        controller = Robolectric.buildActivity(RoutinePlayerActivity.class, RoutinePlayerActivity.getIntent(app, 1)).setup();
        run(0);
        click(R.id.autoplay_switch);
        click(R.id.play);
        run(119);
        startedSecondsAgo(124);
        run(2);
        assertSummary((MaterialDialog) ShadowDialog.getLatestDialog(), "3/3", "02:00", "00:00");
    }

    /** Downtime comes from System.nanoTime, which Robolectric's clock does not move. */
    private void startedSecondsAgo(int seconds) {
        // The extra 100 ms puts the elapsed time just past the whole number of seconds asked for,
        // e.g. 60.1 s for 60.
        controller.get().startTime = System.nanoTime() - seconds * 1_000_000_000L - 100_000_000L;
    }

    private void assertSummary(MaterialDialog dialog, String completed, String duration, String downtime) {
        assertEquals(completed, ((TextView) dialog.getCustomView().findViewById(R.id.completed)).getText().toString());
        assertEquals(duration, ((TextView) dialog.getCustomView().findViewById(R.id.duration)).getText().toString());
        // A null downtime skips that check, for summaries whose downtime the test does not fix.
        if (downtime != null) {
            assertEquals(downtime, ((TextView) dialog.getCustomView().findViewById(R.id.downtime)).getText().toString());
        }
    }

    private void assertShows(String poseCount, String secondsLeft) {
        assertEquals(poseCount, ((TextView) controller.get().findViewById(R.id.pose_count)).getText().toString());
        assertEquals(secondsLeft, ((TextView) controller.get().findViewById(R.id.play_timer)).getText().toString());
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    /** Draws a frame, then advances the clock in quarter-second steps, as the pose timer ticks. */
    private static void run(int seconds) {
        // The 20 ms first step lets a pending frame draw, so run(0) still refreshes the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Each second is four 250 ms steps, so run(10) idles 40 times after the first 20 ms.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
