/*
 * Holds one pose in Realm, with id as the primary key, so an import with update replaces the
 * stored pose of the same id instead of adding another. pictures and muscles are to-many links to
 * other models, and the date and file strings are kept exactly as the JSON sends them.
 * Routine.getOrderedPoses finds poses by id and reads two_sided to decide how often each one is
 * played.
 */
package com.dortavo.manflowyoga.core.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model stored as received from the poses JSON, whose keys are the field names.
 */
public class Pose extends RealmObject {
    /**
     * The one camelCase field, so its JSON key must be written dailyPose, not daily_pose.
     */
    private boolean dailyPose;
    private String group;
    private String video_url;
    /**
     * Kept as the raw text from the JSON; nothing here parses it into a date.
     */
    private String created_at;
    private String image_updated_at;
    private String description;
    private int duration;
    /**
     * The id that Routine.durations refers to and that PoseDetailActivity receives as its extra.
     */
    @PrimaryKey
    private long id;
    private String image_url;
    /**
     * Links to Picture rows, whose primary key is image_url.
     */
    private RealmList<Picture> pictures;
    private boolean premium;
    /**
     * Read by getOrderedPoses to play the pose once per side.
     */
    private boolean two_sided;
    private String image_content_type;
    private String name;
    private String image_file_name;
    private int image_file_size;
    private int difficulty;
    private RealmList<Muscle> muscles;
    private String updated_at;

    /**
     * Realm's generated proxy overrides these accessors to read and write the stored row, so code
     * must use them, not the fields, on a stored pose.
     */
    public boolean isDailyPose() {
        return dailyPose;
    }

    /**
     * Like every setter here, on a stored pose this must run inside a Realm write transaction.
     */
    public void setDailyPose(boolean dailyPose) {
        this.dailyPose = dailyPose;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getImage_updated_at() {
        return image_updated_at;
    }

    public void setImage_updated_at(String image_updated_at) {
        this.image_updated_at = image_updated_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<Picture> pictures) {
        this.pictures = pictures;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isTwo_sided() {
        return two_sided;
    }

    public void setTwo_sided(boolean two_sided) {
        this.two_sided = two_sided;
    }

    public String getImage_content_type() {
        return image_content_type;
    }

    public void setImage_content_type(String image_content_type) {
        this.image_content_type = image_content_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_file_name() {
        return image_file_name;
    }

    public void setImage_file_name(String image_file_name) {
        this.image_file_name = image_file_name;
    }

    public int getImage_file_size() {
        return image_file_size;
    }

    public void setImage_file_size(int image_file_size) {
        this.image_file_size = image_file_size;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public RealmList<Muscle> getMuscles() {
        return muscles;
    }

    public void setMuscles(RealmList<Muscle> muscles) {
        this.muscles = muscles;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
