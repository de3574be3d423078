/*
 * Writes the player's @State fields into a Bundle and reads them back, so that position, remaining
 * pose time, start time, play and autoplay flags and per-pose progress survive activity
 * recreation. Each key gets the helper's class-name prefix, which keeps the keys apart from any
 * other class's entries in the same Bundle. The superclass handles its own share of the state
 * first on save and last on restore.
 */
package com.dortavo.manflowyoga;

import android.os.Bundle;

import icepick.Injector;

public class RoutinePlayerActivity$$Icepick<T extends com.dortavo.manflowyoga.RoutinePlayerActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.dortavo.manflowyoga.RoutinePlayerActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A fresh launch passes no Bundle, so restore leaves the target's defaults unchanged.
    if (state == null) {
      return;
    }
    target.currentPosition = H.getInt(state, "currentPosition");
    target.currentPoseTimeLeft = H.getLong(state, "currentPoseTimeLeft");
    target.startTime = H.getLong(state, "startTime");
    target.isPlaying = H.getBoolean(state, "isPlaying");
    target.isAutoPlay = H.getBoolean(state, "isAutoPlay");
    // The per-pose progress array is restored as a whole, and the activity keeps it rather than
    // allocating a new one.
    target.poseProgress = H.getIntArray(state, "poseProgress");
    super.restore(target, state);
  }
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "currentPosition", target.currentPosition);
    H.putLong(state, "currentPoseTimeLeft", target.currentPoseTimeLeft);
    H.putLong(state, "startTime", target.startTime);
    H.putBoolean(state, "isPlaying", target.isPlaying);
    H.putBoolean(state, "isAutoPlay", target.isAutoPlay);
    H.putIntArray(state, "poseProgress", target.poseProgress);
  }
}
