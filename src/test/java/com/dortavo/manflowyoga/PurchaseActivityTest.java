/*
 * Robolectric tests for PurchaseActivity's billing screen: setUp fetches a purchase log for a
 * fresh user through loadPurchases and stores both in Realm, then each test taps a price button
 * and compares the stored subscription and the count of PurchasesUpdatedEvent posts.
 * BillingProcessor.setPaysForTesting decides whether a purchase succeeds; tearDown turns it off so
 * a paying test does not carry over.
 */
package com.dortavo.manflowyoga;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dortavo.manflowyoga.core.api.PurchaseLogApiService;
import com.dortavo.manflowyoga.core.events.PurchasesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogRequest;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    private int purchaseEvents;

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        User user = new User();
        // nanoTime gives every test a user id the server has not seen.
        user.setId("purchase-" + System.nanoTime());
        AppTestSupport.server();
        // Zero days only loads the current log, giving a baseline subscription to compare against.
        PurchaseLogResponse log = PurchaseLogApiService.create().loadPurchases(new PurchaseLogRequest(user.getId(), 0, false)).toBlocking().first();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.copyToRealmOrUpdate(log);
        realm.commitTransaction();
        realm.close();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        BillingProcessor.setPaysForTesting(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PurchasesUpdatedEvent event) {
        purchaseEvents++;
    }

    /** Billing starts with both prices; an unpaid purchase is refused and changes nothing. */
    @Test
    public void pricesShownAndUnpaidPurchaseRefused() {
        String subscription = storedSubscription();
        PurchaseActivity activity = open();
        // The progress view is hidden once billing is ready and the prices are filled in.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals("1 month - $4.99", ((TextView) activity.findViewById(R.id.one_month)).getText().toString());
        assertEquals("12 months - $39.99", ((TextView) activity.findViewById(R.id.twelve_months)).getText().toString());
        activity.findViewById(R.id.one_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error purchasing: 3", ShadowToast.getTextOfLatestToast());
        // A refused purchase leaves the stored subscription exactly as it was.
        assertEquals(subscription, storedSubscription());
        assertEquals(0, purchaseEvents);
        assertFalse(activity.isFinishing());
    }

    /** A paid purchase adds the SKU's 30 or 365 days on the server, stores it, posts the event and finishes. */
    @Test
    public void paidPurchasesExtendSubscriptionByTheirDays() throws Exception {
        BillingProcessor.setPaysForTesting(true);
        int[] buttons = {R.id.one_month, R.id.twelve_months};
        long[] days = {30, 365};
        // Each round opens a new activity and measures against the subscription stored by the
        // previous round; 30 days is 43200 minutes and 365 days is 525600, with 5 minutes of
        // slack.
        for (int i = 0; i < 2; i++) {
            Instant before = Instant.parse(storedSubscription());
            PurchaseActivity activity = open();
            activity.findViewById(buttons[i]).performClick();
            // The activity finishes only after the server update is stored, so this waits for the
            // whole purchase.
            AppTestSupport.idleUntil(activity::isFinishing);
            long minutes = ChronoUnit.MINUTES.between(before, Instant.parse(storedSubscription()));
            assertTrue(minutes + " minutes", minutes >= days[i] * 24 * 60 && minutes < days[i] * 24 * 60 + 5);
            // The counter is not reset between rounds, so it reaches 1 and then 2.
            assertEquals(i + 1, purchaseEvents);
        }
    }

    private static PurchaseActivity open() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String storedSubscription() {
        Realm realm = Realm.getDefaultInstance();
        // Each test stores a single log, so the first one found is that user's.
        String subscription = realm.where(PurchaseLogResponse.class).findFirst().getSubscription();
        realm.close();
        return subscription;
    }
}
