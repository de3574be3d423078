/*
 * Realm-stored muscle record: a numeric id plus a name, image metadata and timestamps, with one
 * plain getter and setter per field and no logic beyond them.
 */
package com.dortavo.manflowyoga.core.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Muscle extends RealmObject{
    /**
     * Primary key, so Realm holds at most one Muscle per id, and a create-or-update write replaces
     * that row instead of adding another.
     */
    @PrimaryKey
    private long id;
    private String image_url;
    private String image_content_type;
    /**
     * Timestamps are stored as String and nothing here parses them, so any date comparison must
     * parse them first.
     */
    private String created_at;
    private String image_updated_at;
    private String name;
    /**
     * File size is a String as well, so numeric use needs parsing.
     */
    private String image_file_size;
    private String image_file_name;
    private String updated_at;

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

    public String getImage_content_type() {
        return image_content_type;
    }

    public void setImage_content_type(String image_content_type) {
        this.image_content_type = image_content_type;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_file_size() {
        return image_file_size;
    }

    public void setImage_file_size(String image_file_size) {
        this.image_file_size = image_file_size;
    }

    public String getImage_file_name() {
        return image_file_name;
    }

    public void setImage_file_name(String image_file_name) {
        this.image_file_name = image_file_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
