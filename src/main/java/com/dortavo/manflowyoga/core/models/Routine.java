/*
 * Holds one routine in Realm and expands its durations string into the list of poses to play.
 * getOrderedPoses only reads: it parses the pairs in order, queries the given Realm for each pose
 * id and builds PoseWithSubtitle entries, so the result is complete only when the poses have
 * already been imported.
 */
package com.dortavo.manflowyoga.core.models;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model stored as received from the routines JSON. duration is in seconds;
 * durationInMinutes is filled in by UpdateService after each import.
 */
public class Routine extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    private int duration;
    private int durationInMinutes;
    private int difficulty;
    private boolean premium;
    /**
     * "poseId:seconds" pairs in play order, comma separated, e.g. "3:60,5:45".
     */
    private String durations;

    /**
     * The routine's poses in play order, each with its seconds in this routine. A two-sided pose
     * gives two entries, "Left Side" then "Right Side", each of the full seconds. Ids of poses not
     * stored (yet) are skipped.
     */
    public static List<PoseWithSubtitle> getOrderedPoses(Realm realm, Routine routine) {
        List<PoseWithSubtitle> orderedPoses = new ArrayList<>();
        // split drops trailing empty strings and the check below skips empty ones in between, so
        // "3:60,,5:45," yields two pairs; a null durations throws NullPointerException.
        for (String pair : routine.getDurations().split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            // A pair without ":" throws ArrayIndexOutOfBoundsException when its seconds are read,
            // and a non-number id or seconds throws NumberFormatException, ending the whole call.
            String[] idAndSeconds = pair.split(":");
            long poseId = Long.parseLong(idAndSeconds[0].trim());
            // One query per pair, so a pose that appears twice is looked up twice.
            Pose pose = realm.where(Pose.class).equalTo("id", poseId).findFirst();
            if (pose == null) {
                continue;
            }
            // Parsed only for poses that exist, so bad seconds on a skipped id do not throw.
            int seconds = Integer.parseInt(idAndSeconds[1].trim());
            // For "3:60,5:45" with pose 5 two-sided, the result is pose 3 for 60, then pose 5 Left
            // Side for 45, then pose 5 Right Side for 45.
            if (pose.isTwo_sided()) {
                orderedPoses.add(new PoseWithSubtitle(pose, "Left Side", seconds));
                orderedPoses.add(new PoseWithSubtitle(pose, "Right Side", seconds));
            } else {
                orderedPoses.add(new PoseWithSubtitle(pose, seconds));
            }
        }
        return orderedPoses;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }
}
