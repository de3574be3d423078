/*
 * Being logged in means nothing more than a User row existing: getLoggedInUser returns the first
 * row found, so code that stores a user must remove any other, and logging out means deleting the
 * row.
 */
package com.dortavo.manflowyoga.core.models.authentication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in member, as in the members site's login reply ({"id":"12","displayname":..,
 * "avatar":..,"email":..}). At most one is stored.
 */
public class User extends RealmObject {
    @PrimaryKey
    private String id;
    private String displayname;
    private String avatar;
    private String email;

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static User getLoggedInUser(Realm realm) {
        return realm.where(User.class).findFirst();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
