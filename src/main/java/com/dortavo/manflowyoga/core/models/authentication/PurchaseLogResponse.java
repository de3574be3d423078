/*
 * Realm-stored purchase-log entry keyed by remote_id, the same key that PurchaseLogRequest sends.
 * It holds the subscription, an unlocked flag and a creation-time string.
 */
package com.dortavo.manflowyoga.core.models.authentication;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PurchaseLogResponse extends RealmObject {
    /**
     * Primary key, so at most one stored entry exists per remote_id.
     */
    @PrimaryKey
    private String remote_id;
    private String subscription;
    private boolean unlocked;
    private String created_at;

    public String getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
