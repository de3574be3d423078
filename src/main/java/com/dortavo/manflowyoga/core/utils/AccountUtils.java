/*
 * Answers subscription and account-age questions from the first PurchaseLogResponse record in the
 * default Realm. Each public method opens its own Realm instance, parses a stored ISO-8601
 * timestamp with Instant.parse, compares it with the current instant and closes the instance. The
 * Context argument is never read.
 */
package com.dortavo.manflowyoga.core.utils;

import android.content.Context;

import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;

import io.realm.Realm;

import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

public class AccountUtils {

    /**
     * Returns the first stored record, or null when Realm holds none.
     */
    private static PurchaseLogResponse getPurchaseLogResponse(Realm realm){
        return realm.where(PurchaseLogResponse.class).findFirst();
    }

    public static boolean isSubscribed(Context context){
        Realm realm = Realm.getDefaultInstance();
        boolean subscribed = false;
        PurchaseLogResponse model = getPurchaseLogResponse(realm);
        // With no stored record, the user counts as unsubscribed.
        if(model != null) {
            Instant end = Instant.parse(model.getSubscription());
            subscribed = end.isAfter(Instant.now());
        }
        realm.close();
        return subscribed;
    }

    /**
     * Expects a stored record whose subscription text parses as an instant. DAYS.between counts
     * only whole 24-hour spans, so an end 47 hours away gives 1 and one 23 hours away gives 0.
     */
    public static long getSubscriptionDaysLeft(Context context){
        Realm realm = Realm.getDefaultInstance();
        PurchaseLogResponse model = getPurchaseLogResponse(realm);
        Instant end = Instant.parse(model.getSubscription());
        long daysLeft = ChronoUnit.DAYS.between(Instant.now(), end);
        realm.close();
        return daysLeft;
    }

    public static String getSubscriptionDaysString(Context context){
        long daysLeft = getSubscriptionDaysLeft(context);
        String daysString;
        // Only 1 and 0 get their own wording; any other count, including a negative one, uses the
        // last branch.
        if(daysLeft == 1){
            daysString = "1 day remaining";
        }else if(daysLeft == 0){
            daysString = "Subscription ends today!";
        }else{
            daysString = daysLeft + " days remaining";
        }
        return daysString;
    }

    public static boolean isNewUser(Context context){
        Realm realm = Realm.getDefaultInstance();
        PurchaseLogResponse model = getPurchaseLogResponse(realm);
        Instant created = Instant.parse(model.getCreated_at());
        // True only when the account was created less than one hour before now.
        boolean isNewUser = created.isAfter(Instant.now().minus(1, ChronoUnit.HOURS));
        realm.close();
        return isNewUser;
    }

}
