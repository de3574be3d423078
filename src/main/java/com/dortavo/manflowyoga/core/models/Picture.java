/*
 * Realm record holding only an image URL, which is also its primary key, so each URL is stored at
 * most once.
 */
package com.dortavo.manflowyoga.core.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Picture extends RealmObject {
    @PrimaryKey
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
