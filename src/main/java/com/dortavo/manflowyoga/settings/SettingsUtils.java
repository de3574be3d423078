/*
 * Decides whether poses or routines are due for a refresh by reading the stored update time and
 * checking that it is more than one day old.
 */
package com.dortavo.manflowyoga.settings;

import android.content.Context;

import net.orange_box.storebox.StoreBox;

import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

public class SettingsUtils {

    public static boolean isTimeToUpdatePoses(Context context) {
        Settings settings = StoreBox.create(context, Settings.class);
        Instant lastUpdate = settings.getLastPosesUpdateTime();
        // Example: a last update 30 hours ago lies before now minus 24 hours, so this returns
        // true; 10 hours ago returns false.
        return Instant.now().minus(1, ChronoUnit.DAYS).isAfter(lastUpdate);
    }

    public static boolean isTimeToUpdateRoutines(Context context) {
        Settings settings = StoreBox.create(context, Settings.class);
        Instant lastUpdate = settings.getLastRoutinesUpdateTime();
        return Instant.now().minus(1, ChronoUnit.DAYS).isAfter(lastUpdate);
    }
}
