/*
 * Plays a yoga routine one pose at a time with a countdown timer, then shows a summary of
 * completed poses, time spent on poses and downtime. onCreate injects the routine id, restores
 * saved state, loads the ordered poses from Realm and waits for the first layout before showing a
 * pose. Timer control goes through play, pause and start, which share the fields currentPosition,
 * currentPoseTimeLeft, isPlaying and poseProgress with the timer's callbacks. Finishing a pose
 * vibrates, plays a bundled sound and advances, and the last pose or a confirmed early exit leads
 * to the summary dialog.
 */
package com.dortavo.manflowyoga;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.f2prateek.dart.Dart;
import com.dortavo.manflowyoga.core.models.Picture;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.core.models.PoseWithSubtitle;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.core.utils.MoreAccurateCountDownTimer;
import com.dortavo.manflowyoga.holdr.Holdr_ActivityRoutinePlayer;
import com.dortavo.manflowyoga.holdr.Holdr_DialogRoutineFinished;
import com.dortavo.systemuihelper.SystemUiHelper;
import com.squareup.picasso.Picasso;

import icepick.Icepick;
import icepick.State;

import io.realm.Realm;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class RoutinePlayerActivity extends AppCompatActivity {
    /**
     * Seconds of downtime below which the summary reports zero, so a short pause before the first
     * pose does not show up as downtime.
     */
    private static final int GET_READY_TIME = 5;
    /**
     * Set by the extra injector when onCreate calls Dart.inject, from the value getIntent stored
     * under "routineId".
     */
    long routineId;

    private Realm realm;
    private Routine routine;
    private MoreAccurateCountDownTimer timer;
    private List<PoseWithSubtitle> poses;
    private MediaPlayer mediaPlayer;
    private Holdr_ActivityRoutinePlayer holdr;
    /**
     * Index into poses of the pose on screen; previousPose and nextPose keep it between 0 and
     * poses.size() - 1.
     */
    @State int currentPosition = 0;
    /**
     * Milliseconds left on the current pose, updated on every timer tick so that pausing and
     * resuming continues from the same point.
     */
    @State long currentPoseTimeLeft;
    /**
     * System.nanoTime() reading taken at the first launch, used to compute the total elapsed time
     * for the downtime figure.
     */
    @State long startTime;
    @State boolean isPlaying;
    @State boolean isAutoPlay;
    private SystemUiHelper helper;
    private Vibrator vibrator;
    /**
     * Seconds completed for each pose, indexed like poses; the summary compares each entry with
     * that pose's duration.
     */
    @State int[] poseProgress;

    /**
     * Builds the launch intent, storing the id under the same "routineId" key the extra injector
     * reads.
     */
    public static Intent getIntent(Context context, long routineId) {
        Intent intent = new Intent(context, RoutinePlayerActivity.class);
        intent.putExtra("routineId", routineId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the Realm query below, which filters on routineId.
        Dart.inject(this);
        helper = new SystemUiHelper(this, 0, 0,
                new SystemUiHelper.OnVisibilityChangeListener() {
                    @Override
                    public void onVisibilityChange(boolean visible) {
                        if (visible) {
                            // Hides the system UI again 5000 ms after it becomes visible, keeping
                            // the player full screen.
                            helper.delayHide(5000);
                        }
                    }
                });
        // Keeps the display awake while the routine runs, because the user is not touching the
        // phone during poses.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_routine_player);

        realm = Realm.getDefaultInstance();

        // Restores the @State fields; on a fresh launch the Bundle is null and they keep their
        // defaults.
        Icepick.restoreInstanceState(this, savedInstanceState);

        if (savedInstanceState == null) {
            // Only set on a fresh launch, so elapsed time keeps counting across a recreation.
            startTime = System.nanoTime();
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setupMediaPlayer();

        holdr = new Holdr_ActivityRoutinePlayer(findViewById(android.R.id.content));
        setupUI();

        routine = realm.where(Routine.class).equalTo("id", routineId).findFirst();
        poses = Routine.getOrderedPoses(realm, routine);
        // A recreated activity keeps the progress it restored above.
        if (poseProgress == null) {
            poseProgress = new int[poses.size()];
        }
        // Showing a pose pre-caches images at the pager's size, which is known only after layout,
        // so the first display waits for the first global layout.
        holdr.poseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so that later layout passes do not reset the pose or start
                // a second timer.
                holdr.poseView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // After a recreation, passing true keeps the restored currentPoseTimeLeft instead
                // of resetting it to the full duration.
                showCurrentPose(savedInstanceState != null);
                // With autoplay on, showCurrentPose has already started the timer, so it is
                // restarted here only for a restored playing state without autoplay.
                if (!isAutoPlay && isPlaying) {
                    startTimerForCurrentPose();
                }
            }
        });
    }

    /**
     * Runs a three-step walkthrough (play button, autoplay switch, info button) under the ID
     * "showcase_player". The circle radii come from measured widths, so the views must be laid out
     * first.
     */
    private void showTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setMaskColor(getResources().getColor(R.color.tutorial_background_transparent));
        config.setContentTextColor(Color.WHITE);
        config.setDelay(200);

        final String SHOWCASE_ID = "showcase_player";

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        sequence.setConfig(config);

        MaterialShowcaseView showcase1 = new MaterialShowcaseView.Builder(this)
                .setTarget(holdr.playLayout)
                .setDismissText("NEXT")
                .setContentText("Start the timer")
                .setMaskColour(getResources().getColor(R.color.tutorial_background_transparent))
                .setRadius((int) (holdr.playLayout.getMeasuredWidth() * 1.1))
                .setUseAutoRadius(false)
                .build();
        sequence.addSequenceItem(showcase1);

        sequence.addSequenceItem(holdr.autoplaySwitch, "Autoplay the routine", "NEXT");

        MaterialShowcaseView showcase2 = new MaterialShowcaseView.Builder(this)
                .setTarget(holdr.poseView.getInfoButton())
                .setDismissText("GET STARTED")
                .setContentText("See instructions for pose")
                .setMaskColour(getResources().getColor(R.color.tutorial_background_transparent))
                .setRadius((int) (holdr.poseView.getInfoButton().getMeasuredWidth() * 1.2))
                .setUseAutoRadius(false)
                .build();
        sequence.addSequenceItem(showcase2);

        sequence.start();
    }

    private void setupUI() {
        holdr.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrentPoseTimer();
            }
        });

        holdr.previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousPose();
            }
        });

        holdr.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPose();
            }
        });

        holdr.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        holdr.autoplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAutoPlay = isChecked;
            }
        });
    }

    /**
     * Prepares the sound played when a pose ends, on the notification stream. The file is
     * addressed through an android.resource URI built from the package name and the raw resource
     * id. prepareAsync lets onCreate continue without waiting for preparation. On IOException the
     * stack trace is printed and setup carries on.
     */
    private void setupMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d("media player", "prepared");
            }
        });
        final String RES_PREFIX = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/";
        try {
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(RES_PREFIX + R.raw.monkey));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on the first pose. The timer is cancelled before the index changes because its
     * callbacks read currentPosition and would otherwise count down against the new pose.
     */
    private void previousPose() {
        if (currentPosition > 0) {
            cancelCurrentPoseTimer();
            --currentPosition;
            showCurrentPose();
        }
    }

    /**
     * On the last pose, pressing next does not advance; instead it asks whether to end the
     * routine.
     */
    private void nextPose() {
        if (currentPosition < poses.size() - 1) {
            cancelCurrentPoseTimer();
            ++currentPosition;
            showCurrentPose();
        }
        else {
            // Finished!
            checkUserReallyWantsToFinish();
        }
    }

    private void toggleCurrentPoseTimer() {
        if (isPlaying) {
            pause();
        }
        else {
            play();
        }
    }

    /**
     * Cancels first so that only one timer is ever running.
     */
    private void play() {
        cancelCurrentPoseTimer();
        startTimerForCurrentPose();
    }

    private void pause() {
        cancelCurrentPoseTimer();
    }

    /**
     * Counts down from currentPoseTimeLeft with a 250 ms tick, so a resumed pose continues where
     * it stopped.
     */
    private void startTimerForCurrentPose() {
        isPlaying = true;
        timer = new MoreAccurateCountDownTimer(currentPoseTimeLeft, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the pose's duration minus the whole seconds left before this tick's
                // update. For example, with a duration of 30 and 29999 ms left, it is 30 - 29 = 1.
                setProgressForCurrentPose(poses.get(currentPosition).getDurationForThisRoutine() - (int) (currentPoseTimeLeft / 1000L));
                currentPoseTimeLeft = millisUntilFinished;
                setCurrentPoseTimerTime();
            }

            @Override
            public void onFinish() {
                // Cleared first, because nextPose calls showCurrentPose, which starts a new timer
                // only when autoplay is on.
                isPlaying = false;
                vibrator.vibrate(200);
                mediaPlayer.start();
                // Marks the pose as fully done; the summary counts a pose as completed only when
                // its progress equals its duration.
                setProgressForCurrentPose(poses.get(currentPosition).getDurationForThisRoutine());
                if (currentPosition >= poses.size() - 1) {
                    onRoutineFinished();
                }
                else {
                    nextPose();
                }
            }
        }.start();
    }

    /**
     * Records seconds done for the pose at currentPosition; despite the parameter name, onTick
     * passes a partial count.
     */
    private void setProgressForCurrentPose(int durationForThisRoutine) {
        poseProgress[currentPosition] = durationForThisRoutine;
    }

    private void setCurrentPoseTimerTime() {
        // Adds one so the display rounds up. For example, 29999 ms shows 30 and 999 ms shows 1, so
        // the number reaches 1 and not 0 before the pose ends.
        long currentPoseTimeLeftInSeconds = (currentPoseTimeLeft / 1000L) + 1;
        holdr.playTimer.setText(String.valueOf(currentPoseTimeLeftInSeconds));
        // The ring shows the fraction of seconds left, for example 30 / 30 = 1.0 at the start of a
        // 30-second pose.
        holdr.play.setProgress((float) currentPoseTimeLeftInSeconds/(float) poses.get(currentPosition).getDurationForThisRoutine());
    }

    /**
     * Sets isPlaying to false even when no timer exists, and clears timer so that a later cancel
     * does nothing.
     */
    private void cancelCurrentPoseTimer() {
        isPlaying = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showCurrentPose() {
        showCurrentPose(false);
    }

    /**
     * When stateRestored is false the remaining time resets to the pose's full duration.
     */
    private void showCurrentPose(boolean stateRestored) {
        holdr.poseCount.setText("POSE " + (currentPosition + 1) + " OF " + poses.size());
        holdr.poseView.setPoseWithSubtitle(poses.get(currentPosition), false);
        if (!stateRestored) {
            // Subtracting 1 ms makes the rounded-up display start at exactly the duration. For 30
            // s, 29999 shows 30, whereas 30000 would show 31.
            currentPoseTimeLeft = (poses.get(currentPosition).getDurationForThisRoutine() * 1000) - 1;
        }
        setCurrentPoseTimerTime();
        // Only when a following pose exists, its main image and every picture are fetched ahead so
        // they display without a wait.
        if (currentPosition < poses.size() - 1) {
            Pose pose = poses.get(currentPosition + 1).getPose();
            preCacheImage(pose.getImage_url());
            for (Picture picture : pose.getPictures()) {
                preCacheImage(picture.getImage_url());
            }
        }
        if (isAutoPlay) {
            startTimerForCurrentPose();
        }
    }

    /**
     * fetch downloads and caches the image without a target view, resized to the pager's current
     * width and height so the cache matches what the pager will show.
     */
    private void preCacheImage(String image_url) {
        Picasso.with(this)
                .load(image_url)
                .resize(holdr.poseView.getPager().getWidth(), holdr.poseView.getPager().getHeight())
                .centerInside()
                .fetch();
    }

    @Override
    public void onBackPressed() {
        checkUserReallyWantsToFinish();
    }

    /**
     * Saves the playing state before pausing, so that Continue resumes the timer only if it was
     * running when the dialog opened.
     */
    private void checkUserReallyWantsToFinish() {
        final boolean wasPlaying = isPlaying;
        pause();
        final MaterialDialog dialog = new MaterialDialog.Builder(RoutinePlayerActivity.this)
                .content("Your route is not yet finished! Would you like to end early?")
                .positiveText("End Routine")
                .neutralText("Continue")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        onRoutineFinished();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        if (wasPlaying) {
                            play();
                        }
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        helper.hide();
                    }
                })
                .build();
        dialog.show();
        // Hides the system UI both on show and on dismiss, keeping full screen around the dialog.
        helper.hide();
    }

    /**
     * Counts poses whose recorded seconds equal their duration and adds up all recorded seconds.
     * For example, durations 30 and 30 with progress 30 and 12 give 1 completed and 42 seconds.
     */
    private void onRoutineFinished() {
        int completed = 0;
        int timeSpentOnPoses = 0;
        for (int i = 0; i < poses.size(); ++i) {
            if (poses.get(i).getDurationForThisRoutine() == poseProgress[i]) {
                completed++;
            }
            timeSpentOnPoses += poseProgress[i];
        }
        final int finalCompleted = completed;
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Routine Completed!")
                .customView(R.layout.dialog_routine_finished, true)
                .positiveText("Share")
                .neutralText("Done")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        String content = "I just completed \"" + routine.getName() + "\" using the Daily Stretch app.\n"
                                + "Difficulty: " + routine.getDifficulty() + ". Completed " + finalCompleted + " out of "
                                + poses.size() + " poses.\nhttp://app-backend.example/routines/" + routine.getId()
                                + "\n\nhttp://www.app-home.example";
                        // Builds a plain-text share chooser and logs a share event through Answers
                        // before finishing.
                        Intent i = ShareCompat.IntentBuilder.from(RoutinePlayerActivity.this)
                                .setType("text/plain")
                                .setSubject("I just completed \"" + routine.getName() + "\"")
                                .setText(content)
                                .createChooserIntent();
                        startActivity(i);
                        Answers.getInstance().logShare(new ShareEvent().putContentName("Completed " + routine.getName()));
                        finish();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        finish();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        helper.hide();
                    }
                })
                .build();

        Holdr_DialogRoutineFinished dialogHoldr = new Holdr_DialogRoutineFinished(dialog.getCustomView());
        dialogHoldr.completed.setText(completed + "/" + poses.size());
        dialogHoldr.rating.setRating(routine.getDifficulty());
        dialogHoldr.duration.setText(convertSecondToMMSSString(timeSpentOnPoses));
        // Downtime is the whole seconds elapsed since startTime minus the time spent on poses. For
        // example, 60 s elapsed with 42 s on poses gives 18 s; any result under GET_READY_TIME
        // becomes 0.
        long downtime = ((System.nanoTime() - startTime) / 1000000000L) - timeSpentOnPoses;
        if (downtime < GET_READY_TIME) {
            downtime = 0L;
        }
        dialogHoldr.downtime.setText(convertSecondToMMSSString(downtime));

        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the activity is not in the foreground; the time left stays in
        // currentPoseTimeLeft.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // Cancelling here stops timer callbacks from reaching mediaPlayer after it is released and
        // set to null below.
        cancelCurrentPoseTimer();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Formats the seconds as an offset from the epoch in UTC using only minutes and seconds. For
     * example, 125 gives 02:05, while 3661 gives 01:01 because hours are not shown.
     */
    private String convertSecondToMMSSString(long seconds) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("mm:ss", Locale.US);
        df.setTimeZone(tz);// Set UTC time zone

        return df.format(new Date(seconds * 1000)); // # Convert seconds to milliseconds
    }
}
