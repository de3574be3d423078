package com.dortavo.manflowyoga.core.models;

//this adds capacity for subtitles to a pose
public class PoseWithSubtitle {
    private Pose pose;
    private String subtitle; //null if no subtitle to display
    private int durationForThisRoutine; //this duration is the exact duration of this particular pose in this routine

    /**
     * The subtitle stays null here, which means there is nothing to display.
     */
    public PoseWithSubtitle(Pose pose, int durationForThisRoutine) {
        this.pose = pose;
        this.durationForThisRoutine = durationForThisRoutine;
    }
    public PoseWithSubtitle(Pose pose, String subtitle, int durationForThisRoutine) {
        this.pose = pose;
        this.subtitle = subtitle;
        this.durationForThisRoutine = durationForThisRoutine;
    }

    /**
     * Returns the same Pose object that was given to the constructor.
     */
    public Pose getPose() {
        return pose;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public int getDurationForThisRoutine() {
        return durationForThisRoutine;
    }
}
