/*
 * Describes typed preference keys that StoreBox implements when SettingsUtils calls
 * StoreBox.create: a trial flag and the last update times for poses and routines, each setter and
 * getter pair sharing one key string.
 */
package com.dortavo.manflowyoga.settings;

import net.orange_box.storebox.annotations.method.KeyByString;
import net.orange_box.storebox.annotations.method.TypeAdapter;

import org.threeten.bp.Instant;

public interface Settings {

    @KeyByString("had_trial")
    Settings setHadTrial(boolean trialPurchased);

    @KeyByString("had_trial")
    boolean hasHadTrial();

    @TypeAdapter(InstantTypeAdapter.class)
    @KeyByString("last_poses_update_time")
    Settings setLastPosesUpdateTime(Instant instant);

    @TypeAdapter(InstantTypeAdapter.class)
    @KeyByString("last_poses_update_time")
    Instant getLastPosesUpdateTime();

    @TypeAdapter(InstantTypeAdapter.class)
    @KeyByString("last_routines_update_time")
    Settings setLastRoutinesUpdateTime(Instant instant);

    @TypeAdapter(InstantTypeAdapter.class)
    @KeyByString("last_routines_update_time")
    Instant getLastRoutinesUpdateTime();
}
