// Stand-in for the in-app billing service (a service these machines lack), written from the app's
// calls. It lists the app's two subscriptions at fixed prices and answers every purchase unpaid
// (onBillingError with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE), unless a test's own call to
// setPaysForTesting(true) makes it pay. A paid product stays owned until it is consumed. Callbacks
// arrive on the main thread, as from the service.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static volatile boolean paysForTesting;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBillingHandler billingHandler;
    private final Set<String> ownedProducts = new HashSet<String>();

    /** Only tests call this: makes purchases succeed as if paid. */
    public static void setPaysForTesting(boolean pays) {
        paysForTesting = pays;
    }

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        billingHandler = handler;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                billingHandler.onBillingInitialized();
            }
        });
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        if ("premium_sub_1".equals(productId)) {
            return new SkuDetails(productId, "$4.99", 4.99, "USD");
        }
        if ("premium_sub_1_year".equals(productId)) {
            return new SkuDetails(productId, "$39.99", 39.99, "USD");
        }
        return null;
    }

    public boolean purchase(Activity activity, final String productId) {
        if (getPurchaseListingDetails(productId) == null) {
            postError(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, new IllegalArgumentException("Unknown product " + productId));
        } else if (!paysForTesting) {
            postError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, new IllegalStateException("No payment service on this device"));
        } else if (!ownedProducts.add(productId)) {
            postError(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, null);
        } else {
            final TransactionDetails details = new TransactionDetails(productId, UUID.randomUUID().toString(), new Date());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    billingHandler.onProductPurchased(productId, details);
                }
            });
        }
        // Always true here, even when an error follows; the library returns false when the
        // purchase flow cannot start.
        return true;
    }

    private void postError(final int errorCode, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                billingHandler.onBillingError(errorCode, error);
            }
        });
    }

    public boolean consumePurchase(String productId) {
        return ownedProducts.remove(productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here, so no result is taken; the library returns true for its own purchase
        // request code after handling the result.
        return false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
