/*
 * Shows the pose marked as the daily pose in Realm in an auto-scrolling pager, fading the content
 * in over a progress view when a pose is found. The Realm instance lives from onCreate to
 * onDestroy. Each resume and each PosesUpdatedEvent call showPoseOfTheDay, which rebuilds only
 * when the pose changes. Auto-scroll is stopped on pause and restarted on resume once a pose has
 * been shown.
 */
package com.dortavo.manflowyoga;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavo.manflowyoga.core.events.PosesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.holdr.Holdr_FragmentPoseOfTheDay;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.realm.Realm;

public class PoseOfTheDayFragment extends BaseFragment {

    private Realm realm;
    private Holdr_FragmentPoseOfTheDay holdr;
    /**
     * Last pose put in the pager; its id is compared to skip rebuilding for the same pose.
     */
    private Pose currentPose;
    /**
     * Set true the first time a pose is shown and never cleared here, so every later resume
     * restarts auto-scroll.
     */
    private boolean isPlaying;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pose_of_the_day, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holdr = new Holdr_FragmentPoseOfTheDay(view);
        // A new view is empty, so the pose is shown again even if its id has not changed.
        currentPose = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Man Flow Yoga");
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the pager does not keep scrolling while the fragment is
        // paused.
        holdr.autoPager.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the isPlaying check, so on the first resume that finds a pose the pager is
        // set up and then started.
        showPoseOfTheDay();

        if(isPlaying) {
            holdr.autoPager.startAutoScrollIfRequired();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PosesUpdatedEvent event) {
        showPoseOfTheDay();
    }

    private void showPoseOfTheDay() {
        // The first pose with dailyPose true; null while no such pose is stored.
        Pose newPose = realm.where(Pose.class).equalTo("dailyPose", true).findFirst();
        // The pager and animations are rebuilt only when the daily pose changes id or the view is
        // new. If no daily pose exists, the progress view stays visible.
        if (newPose != null && (currentPose == null || newPose.getId() != currentPose.getId())) {
            currentPose = newPose;
            holdr.poseNameLabel.setText("Pose of the Day: " + currentPose.getName());
            holdr.autoPager.setPose(currentPose, true);
            holdr.indicator.setViewPager(holdr.autoPager);
            isPlaying = true;
            // The progress view fades out and is removed from layout only when its fade ends,
            // while the content starts at zero alpha and fades in at the same time.
            holdr.progress.animate().alpha(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    holdr.progress.setVisibility(View.GONE);
                }
            });
            holdr.contentLayout.setVisibility(View.VISIBLE);
            holdr.contentLayout.setAlpha(0);
            holdr.contentLayout.animate().alpha(1);
        }
    }
}
